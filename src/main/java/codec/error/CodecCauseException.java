/*
 * Codec error that always carries a message and a cause.
 */
package codec.error;

public final class CodecCauseException extends CodecException {
    public CodecCauseException(String message, Throwable cause) {
        super(message, cause);
    }
}
