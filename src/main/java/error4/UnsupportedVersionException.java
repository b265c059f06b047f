/*
 * TransportException whose message reports the expected and the received ProtocolVersion, each
 * turned into text by string concatenation.
 */
package error4;

import error2.TransportException;
import protocol3.ProtocolVersion;

public final class UnsupportedVersionException extends TransportException {

    public UnsupportedVersionException(final ProtocolVersion exp, final ProtocolVersion was) {
        super("unsupported version - exp.:" + exp + "; got: " + was);
    }
}
