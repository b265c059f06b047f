/*
 * Unchecked exception that keeps an error code and details next to its message;
 * JsonMessageCodec.decodeEnvelope throws it for three-element error arrays.
 */
package channel;

/**
 * Error decoded from an error envelope.
 */
public class MessageChannelException extends RuntimeException {

  public final String code;
  public final Object details;

  MessageChannelException(String error, String message, Object details) {
    super(message);
    this.code = error;
    this.details = details;
  }
}
