package encoders;

/**
 * Stands in for firebase-encoders' EncodingException: an object that cannot be encoded.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
