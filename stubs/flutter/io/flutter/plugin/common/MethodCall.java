// Stands in for the Flutter engine: MethodCall.
package io.flutter.plugin.common;

import java.util.Map;

import org.json.JSONObject;

/** A method call: its name and its arguments, as a codec decoded them. */
public final class MethodCall {
  public final String method;
  public final Object arguments;

  public MethodCall(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  /**
   * Returns the argument under the key, or null without arguments.
   *
   * @throws ClassCastException if the arguments are neither a Map nor a JSONObject.
   */
  @SuppressWarnings("unchecked")
  public <T> T argument(String key) {
    if (arguments == null) {
      return null;
    } else if (arguments instanceof Map) {
      return (T) ((Map<?, ?>) arguments).get(key);
    } else if (arguments instanceof JSONObject) {
      return (T) ((JSONObject) arguments).opt(key);
    } else {
      throw new ClassCastException();
    }
  }
}
