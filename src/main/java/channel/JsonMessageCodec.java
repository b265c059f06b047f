package channel;

import io.flutter.plugin.common.MethodCall;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** {@link MessageCodec} using JSON. */
public final class JsonMessageCodec implements MessageCodec {

  /**
   * The constructor is private and the class is final, so INSTANCE is the only instance.
   */
  private JsonMessageCodec() {}

  /** Encodes the specified action into binary. @throws IllegalArgumentException if the JSON cannot be created.  */
  @Override
  public ByteBuffer encodeMethodCall(MethodCall action) {
    try {
      JSONObject map = new JSONObject();
      // A call is a JSON object with the keys method and args; decodeMethodCall reads the same
      // keys.
      map.put("method", action.method);
      map.put("args", JSONObject.wrap(action.arguments));
      return JsonCodec.INSTANCE.encode(map);
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  /**
   * Encodes the specified result into binary as a single-element array.
   *
   * @param result the result.
   * @return a {@link ByteBuffer} denoting the binary format.
   */
  @Override
  public ByteBuffer encodeSuccessEnvelope(Object result) {
    // Success is a one-element array, for example [42]; decodeEnvelope treats length 1 as success.
    return JsonCodec.INSTANCE.encode(new JSONArray().put(JSONObject.wrap(result)));
  }

  /**
   * Encodes an error result into binary.
   *
   * @param errorCode an {@code error code}.
   * @param errorMessage an {@code error message}, or {@code null}.
   * @param errorDetails {@code error details}.
   * @param errorStacktrace a stacktrace, or {@code null}.
   * @return a {@link ByteBuffer} denoting the binary format.
   */
  @Override
  public ByteBuffer encodeErrorEnvelope(
      String errorCode, String errorMessage, Object errorDetails, String errorStacktrace) {
    // This error form is a four-element array: code, message, details, stacktrace.
    return JsonCodec.INSTANCE.encode(
        new JSONArray()
            .put(errorCode)
            .put(JSONObject.wrap(errorMessage))
            .put(JSONObject.wrap(errorDetails))
            .put(JSONObject.wrap(errorStacktrace)));
  }

  @Override
  public ByteBuffer encodeErrorEnvelopeWithoutStacktrace(
      String errorCode, String errorMessage, Object errorDetails) {
    // This error form is a three-element array: code, message, details. decodeEnvelope turns that
    // length into MessageChannelException.
    return JsonCodec.INSTANCE.encode(
        new JSONArray()
            .put(errorCode)
            .put(JSONObject.wrap(errorMessage))
            .put(JSONObject.wrap(errorDetails)));
  }

  /**
   * Decodes a method API action from the specified binary representation.
   *
   * @param encoded the binary representation, or null.
   * @return an action with successfully extracted method name and arguments.
   * @throws IllegalArgumentException if the binary does not seem to contain valid JSON-encoded data
   *     for an enclosing map
   */
  @Override
  public MethodCall decodeMethodCall(ByteBuffer encoded) {
    try {
      final Object json = JsonCodec.INSTANCE.decode(encoded);
      if (json instanceof JSONObject) {
        final JSONObject map = (JSONObject) json;
        // get throws JSONException when method is absent, which is reported as Invalid JSON. opt
        // gives null for missing args.
        final Object method = map.get("method");
        final Object arguments = nullIfJsonNull(map.opt("args"));
        // A method that is not a string falls through to the invalid-call error.
        if (method instanceof String) {
          return new MethodCall((String) method, arguments);
        }
      }
      throw new IllegalArgumentException("Invalid method call: " + json);
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  /**
   * Decodes a response envelope from the specified binary representation.
   *
   * @param response the binary representation of the result envelope, or null.
   * @return the result to which the response corresponds.
   * @throws MessageChannelException representing the received error against the channel
   * @throws IllegalArgumentException if the binary does not seem to contain valid JSON-encoded data
   *     for an enclosing array
   */
  @Override
  public Object decodeEnvelope(ByteBuffer response) {
    try {
      final Object json = JsonCodec.INSTANCE.decode(response);
      if (json instanceof JSONArray) {
        final JSONArray list = (JSONArray) json;
        // Length 1 is success. Length 3 is an error only when code is a string and message is a
        // string or null; anything else is reported as invalid.
        if (list.length() == 1) {
          return nullIfJsonNull(list.opt(0));
        } else if (list.length() == 3) {
          final Object code = list.get(0);
          final Object message = nullIfJsonNull(list.opt(1));
          final Object details = nullIfJsonNull(list.opt(2));
          if (code instanceof String && (message == null || message instanceof String)) {
            throw new MessageChannelException((String) code, (String) message, details);
          }
        }
      }
      throw new IllegalArgumentException("Invalid envelope: " + json);
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }

  /**
   * Turns the JSON null marker into Java null, so callers never see JSONObject.NULL.
   */
  Object nullIfJsonNull(Object object) {
    if (object == JSONObject.NULL) {
      return null;
    } else {
      return object;
    }
  }

  public static final JsonMessageCodec INSTANCE = new JsonMessageCodec();
}
