/*
 * TransportException whose message reports the integer type, for example "unsupported type: 7".
 */
package error4;

import error2.TransportException;

public final class UnsupportedTypeException extends TransportException {

    public UnsupportedTypeException(final int type) {
        super(("unsupported type: ".concat(String.valueOf(type))));
    }
}
