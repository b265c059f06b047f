package values;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Firestore's protobuf Value (com.google.firestore.v1.Value): an immutable field
 * value, either a scalar (null, boolean, number, string, timestamp, ...) or a map of named
 * values.
 */
public final class Value {
  private final Object scalar;
  private final Map<String, Value> fields;

  private Value(Object scalar, Map<String, Value> fields) {
    this.scalar = scalar;
    this.fields = fields;
  }

  public static Value of(Object scalar) {
    return new Value(scalar, null);
  }

  /** The map is copied, so later changes to it do not reach the value. */
  public static Value ofMap(Map<String, Value> fields) {
    return new Value(null, Collections.unmodifiableMap(new LinkedHashMap<>(fields)));
  }

  public boolean isMap() {
    return fields != null;
  }

  /** The named values of a map value; a scalar has none. */
  public Map<String, Value> getMapValue() {
    return fields != null ? fields : Collections.<String, Value>emptyMap();
  }

  public Object getScalar() {
    return scalar;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Value)) {
      return false;
    }
    Value other = (Value) o;
    return isMap() ? fields.equals(other.fields)
        : other.fields == null && (scalar == null ? other.scalar == null : scalar.equals(other.scalar));
  }

  @Override
  public int hashCode() {
    return isMap() ? fields.hashCode() : (scalar == null ? 0 : scalar.hashCode());
  }

  @Override
  public String toString() {
    return isMap() ? fields.toString() : String.valueOf(scalar);
  }
}
