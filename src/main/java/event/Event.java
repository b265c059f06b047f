package event;

import checks.Checks;

/**
 * Pairs a payload with its class; both references are fixed once constructed.
 */
public class Event<T> {

  private final Class<T> type;
  private final T payload;

  public Event(Class<T> type, T payload) {
    this.type = Checks.checkNotNull(type);
    this.payload = Checks.checkNotNull(payload);
  }

  public Class<T> getType() {
    return type;
  }

  @Override public String toString() {
    return String.format("Event{type: %s, payload: %s}", type, payload);
  }
}
