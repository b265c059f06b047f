/*
 * Holds a payload together with its declared class. The constructor rejects a null type or a null
 * payload through Preconditions.checkNotNull, and toString prints both.
 */
package event;

import com.google.firebase.components.Preconditions;

public class Event<T> {

  private final Class<T> type;
  private final T payload;

  public Event(Class<T> type, T payload) {
    this.type = Preconditions.checkNotNull(type);
    this.payload = Preconditions.checkNotNull(payload);
  }

  public Class<T> getType() {
    return type;
  }

  @Override public String toString() {
    return String.format("Event{type: %s, payload: %s}", type, payload);
  }
}
