package model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import values.Value;

/**
 * Stands in for Firestore's model.ObjectValue: a document's mutable top-level fields, read and
 * written by field path through nested map values.
 */
public final class ObjectValue implements Cloneable {
  private Map<String, Value> fields;

  public ObjectValue() {
    this(new HashMap<String, Value>());
  }

  private ObjectValue(Map<String, Value> fields) {
    this.fields = fields;
  }

  /** Returns null when the path or one of its parents is absent or not a map. */
  public Value get(FieldPath path) {
    Map<String, Value> level = fields;
    Value current = null;
    for (int i = 0; i < path.length(); i++) {
      if (current != null && !current.isMap()) {
        return null;
      }
      current = (i == 0 ? level : current.getMapValue()).get(path.getSegment(i));
      if (current == null) {
        return null;
      }
    }
    return current;
  }

  /** A null value deletes the field at its path. */
  public void setAll(Map<FieldPath, Value> data) {
    for (Map.Entry<FieldPath, Value> entry : data.entrySet()) {
      fields = with(fields, entry.getKey(), 0, entry.getValue());
    }
  }

  /** Values are immutable, so copying the top level gives an independent object. */
  @Override
  public ObjectValue clone() {
    return new ObjectValue(new HashMap<>(fields));
  }

  /** Rebuilds the maps along the path, since nested map values cannot be changed in place. */
  private static Map<String, Value> with(Map<String, Value> level, FieldPath path, int index, Value value) {
    Map<String, Value> copy = new HashMap<>(level);
    String segment = path.getSegment(index);
    if (index == path.length() - 1) {
      if (value == null) {
        copy.remove(segment);
      } else {
        copy.put(segment, value);
      }
      return copy;
    }
    Value child = level.get(segment);
    if (value == null && (child == null || !child.isMap())) {
      return level;
    }
    Map<String, Value> childFields = child != null && child.isMap()
        ? child.getMapValue() : Collections.<String, Value>emptyMap();
    copy.put(segment, Value.ofMap(with(childFields, path, index + 1, value)));
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ObjectValue && fields.equals(((ObjectValue) o).fields);
  }

  @Override
  public int hashCode() {
    return fields.hashCode();
  }

  @Override
  public String toString() {
    return fields.toString();
  }
}
