package model;

import java.util.HashMap;
import java.util.Map;

import time.Timestamp;
import values.Value;

/**
 * Stands in for Firestore's model.ServerTimestamps: until the server's time is known, a field
 * holds a map marking it as a pending server timestamp, with the local write time and the value
 * it replaced.
 */
public final class ServerTimestamps {
  private static final String TYPE_KEY = "__type__";
  private static final String SERVER_TIMESTAMP_SENTINEL = "server_timestamp";
  private static final String LOCAL_WRITE_TIME_KEY = "__local_write_time__";
  private static final String PREVIOUS_VALUE_KEY = "__previous_value__";

  private ServerTimestamps() {
  }

  public static Value generateLocalValue(Timestamp localWriteTime, Value previousValue) {
    Map<String, Value> fields = new HashMap<>();
    fields.put(TYPE_KEY, Value.of(SERVER_TIMESTAMP_SENTINEL));
    fields.put(LOCAL_WRITE_TIME_KEY, Value.of(localWriteTime));
    // Two pending timestamps in a row keep the value from before the first.
    if (isServerTimestamp(previousValue)) {
      previousValue = previousValue.getMapValue().get(PREVIOUS_VALUE_KEY);
    }
    if (previousValue != null) {
      fields.put(PREVIOUS_VALUE_KEY, previousValue);
    }
    return Value.ofMap(fields);
  }

  private static boolean isServerTimestamp(Value value) {
    Value type = value == null ? null : value.getMapValue().get(TYPE_KEY);
    return type != null && SERVER_TIMESTAMP_SENTINEL.equals(type.getScalar());
  }
}
