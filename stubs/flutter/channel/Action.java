// Stands in for the Flutter engine: MethodCall, under the name the tree writes (channel.Action).
package channel;

import java.util.Map;

import org.json.JSONObject;

/** A method call: its name and its arguments, as a codec decoded them. */
public final class Action {
  public final String name;
  public final Object args;

  public Action(String name, Object args) {
    this.name = name;
    this.args = args;
  }

  /**
   * Returns the argument under the key, or null without arguments.
   *
   * @throws ClassCastException if the arguments are neither a Map nor a JSONObject.
   */
  @SuppressWarnings("unchecked")
  public <T> T getArgument(String key) {
    if (args == null) {
      return null;
    } else if (args instanceof Map) {
      return (T) ((Map<?, ?>) args).get(key);
    } else if (args instanceof JSONObject) {
      return (T) ((JSONObject) args).opt(key);
    } else {
      throw new ClassCastException();
    }
  }
}
