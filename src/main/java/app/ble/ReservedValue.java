package app.ble;

import app.reflect.ReflectiveBase;

/**
 * Object with no value.
 */
public final class ReservedValue extends ReflectiveBase {
}
