// Stands in for the Flutter engine: JSONMessageCodec, under the name the tree writes
// (channel.JsonCodec): a value as the UTF-8 text of its JSON form.
package channel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonCodec {
  public static final JsonCodec INSTANCE = new JsonCodec();

  private JsonCodec() {}

  /** Returns the encoding written up to the buffer's position, or null for null. */
  public ByteBuffer encode(Object message) {
    if (message == null) {
      return null;
    }
    Object wrapped = JSONObject.wrap(message);
    String json = wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
    buffer.put(bytes);
    return buffer;
  }

  /** @throws IllegalArgumentException if the text is not one JSON value. */
  public Object decode(ByteBuffer message) {
    if (message == null) {
      return null;
    }
    byte[] bytes = new byte[message.remaining()];
    message.get(bytes);
    try {
      JSONTokener tokener = new JSONTokener(new String(bytes, StandardCharsets.UTF_8));
      Object value = tokener.nextValue();
      if (tokener.more()) {
        throw new IllegalArgumentException("Invalid JSON");
      }
      return value;
    } catch (JSONException e) {
      throw new IllegalArgumentException("Invalid JSON", e);
    }
  }
}
