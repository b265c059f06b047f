/*
 * Base codec error, a TransportException built from a message and optionally a cause.
 */
package codec.error;

import error2.TransportException;

public class CodecException extends TransportException {
    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
