package error2;

/**
 * Exception thrown by codecs when data stream is somehow malformed
 */
public class CodecException extends TransportException {

    
    /**
     * As a TransportException subclass, codec failures are also caught by TransportException
     * handlers.
     */
    public CodecException() {}

    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
