/*
 * Immutable pair of a 16-bit key and a typed Value. Both are required to be non-null, so neither
 * getter ever returns null.
 */
package dpvalue;

import app.device.Uint16;
import app.reflect.ReflectiveBase;

public final class KeyValue extends ReflectiveBase {

    private final Uint16 key;
    private final Value value;


    public KeyValue (Uint16 key, Value value) {
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.key = key;
        this.value = value;
    }

    public final Uint16 getKey () {
        return key;
    }

    public final Value getValue () {
        return value;
    }

}   //KeyValue
