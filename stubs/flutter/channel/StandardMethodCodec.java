// Stands in for the Flutter engine: StandardMethodCodec, the codec MethodChannel and EventChannel
// use by default, on the tree's MessageCodec (= MethodCodec) and ValueCodec.
package channel;

import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A call is its name and arguments; an envelope is 0 and the result, or 1 and code, message,
 * details (and a stack trace if given).
 */
public final class StandardMethodCodec implements MessageCodec {
  public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

  private final ValueCodec<Object> values = new ValueCodec<>();

  private StandardMethodCodec() {}

  @Override
  public ByteBuffer encodeMethodCall(MethodCall request) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    values.writeValue(stream, request.method);
    values.writeValue(stream, request.arguments);
    return toBuffer(stream);
  }

  @Override
  public MethodCall decodeMethodCall(ByteBuffer message) {
    message.order(ByteOrder.LITTLE_ENDIAN);
    Object method = values.readValue(message);
    Object arguments = values.readValue(message);
    if (method instanceof String && !message.hasRemaining()) {
      return new MethodCall((String) method, arguments);
    }
    throw new IllegalArgumentException("Method call corrupted");
  }

  @Override
  public ByteBuffer encodeSuccessEnvelope(Object result) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    stream.write(0);
    values.writeValue(stream, result);
    return toBuffer(stream);
  }

  @Override
  public ByteBuffer encodeErrorEnvelope(
      String errorCode, String errorMessage, Object errorDetails, String errorStacktrace) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    stream.write(1);
    values.writeValue(stream, errorCode);
    values.writeValue(stream, errorMessage);
    values.writeValue(stream, errorDetails);
    values.writeValue(stream, errorStacktrace);
    return toBuffer(stream);
  }

  @Override
  public ByteBuffer encodeErrorEnvelopeWithoutStacktrace(
      String errorCode, String errorMessage, Object errorDetails) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    stream.write(1);
    values.writeValue(stream, errorCode);
    values.writeValue(stream, errorMessage);
    values.writeValue(stream, errorDetails);
    return toBuffer(stream);
  }

  @Override
  public Object decodeEnvelope(ByteBuffer envelope) {
    envelope.order(ByteOrder.LITTLE_ENDIAN);
    byte flag = envelope.get();
    if (flag == 0) {
      Object result = values.readValue(envelope);
      if (!envelope.hasRemaining()) {
        return result;
      }
    } else if (flag == 1) {
      Object code = values.readValue(envelope);
      Object message = values.readValue(envelope);
      Object details = values.readValue(envelope);
      if (envelope.hasRemaining()) {
        values.readValue(envelope);
      }
      if (code instanceof String && (message == null || message instanceof String) && !envelope.hasRemaining()) {
        throw new MessageChannelException((String) code, (String) message, details);
      }
    }
    throw new IllegalArgumentException("Envelope corrupted");
  }

  private static ByteBuffer toBuffer(ByteArrayOutputStream stream) {
    byte[] bytes = stream.toByteArray();
    ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
    buffer.put(bytes);
    return buffer;
  }
}
