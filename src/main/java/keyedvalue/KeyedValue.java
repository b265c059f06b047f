package keyedvalue;

import app.reflect.StrictReflectiveBase;
import app.gatt.GattResponse;

/**
 * A holder of a value under a non-empty 'key'
 *
 * @param <D> the value type associated with the 'key'
 */
public abstract class KeyedValue<D> extends StrictReflectiveBase implements GattResponse {
  /**
   * The immutable value (wrapped)
   */
  protected final D value;
  /**
   * The immutable 'key'
   */
  protected final String key;

  /**
   * Construct a {@link KeyedValue} for the given 'key' and 'value'.
   * The 'key' must not be empty and the value must not be 'null'.
   *
   * @param key   the 'key'
   * @param value the value for the 'key'
   */
  public KeyedValue(String key, D value) {
    super();
    // A null key throws NullPointerException here, before the value check; an empty key throws
    // IllegalArgumentException.
    if (key.length() == 0)
      throw new IllegalArgumentException("argument has an invalid length");
    if (value == null)
      throw new IllegalArgumentException("'null' argument");
    this.value = value;
    this.key = key;
  }

  /**
   * Get the value for the 'key'
   *
   * @return the value
   */
  public final D getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Renders as "[key: value]", for example "[id: 7]" for key "id" and value 7.
    return "[" + key + ": " + value + "]";
  }
}
