package channel;

import io.flutter.plugin.common.MethodCall;

import java.nio.ByteBuffer;

/**
 * Encoding and decoding of method calls and result envelopes.
 */
public interface MessageCodec {
  /**
   * Encodes the specified {@code request} into a byte buffer.
   *
   * @param request the method call.
   * @return a {@link ByteBuffer} containing the encoded call.
   */
  ByteBuffer encodeMethodCall(MethodCall request);

  /**
   * Encodes a successful channel result into a byte buffer.
   *
   * @param result result, possibly null.
   * @return a {@link ByteBuffer} containing the binary envelope.
   */
  ByteBuffer encodeSuccessEnvelope(Object result);

  /**
   * Encodes an unsuccessful channel result into a byte buffer.
   *
   * @param errorCode error code.
   * @param errorMessage error message.
   * @param errorDetails error details.
   * @param errorStacktrace an optional stacktrace.
   * @return a {@link ByteBuffer} containing the binary envelope.
   */
  ByteBuffer encodeErrorEnvelope(
      String errorCode, String errorMessage, Object errorDetails, String errorStacktrace);

  /**
   * Encodes an unsuccessful channel result into a byte buffer, without a stacktrace.
   *
   * @param errorCode error code.
   * @param errorMessage error message.
   * @param errorDetails error details.
   * @return a {@link ByteBuffer} containing the binary envelope.
   */
  ByteBuffer encodeErrorEnvelopeWithoutStacktrace(
      String errorCode, String errorMessage, Object errorDetails);

  /**
   * Decodes a method call from the specified byte buffer.
   *
   * @param message the {@link ByteBuffer} containing the encoded call, or null
   * @return the decoded method call
   */
  MethodCall decodeMethodCall(ByteBuffer message);

  /**
   * Extracts a reply from the specified byte buffer.
   *
   * @param reply the {@link ByteBuffer} containing the reply, or null
   * @return the decoded reply, possibly null
   * @throws MessageChannelException, representing reports of type {@code error-envelope}
   */
  Object decodeEnvelope(ByteBuffer reply);
}
