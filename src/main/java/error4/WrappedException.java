/*
 * TransportException that only carries another Throwable as its cause.
 */
package error4;

import error2.TransportException;

public final class WrappedException extends TransportException {

    public WrappedException(final Throwable cause) {
        super(cause);
    }
}
