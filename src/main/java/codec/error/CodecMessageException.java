/*
 * Codec error built from a message alone, with no cause.
 */
package codec.error;

public final class CodecMessageException extends CodecException {
    public CodecMessageException(String message) {
        super(message);
    }
}
