/*
 * Immutable pair of a Type2 and a 16-bit key, both required to be non-null. PickerTable stores its
 * entries as these.
 */
package dpvalue;

import app.device.Uint16;
import app.reflect.ReflectiveBase;

public final class TypedKey extends ReflectiveBase {

    private final Type2 type;
    private final Uint16 key;


    public TypedKey (Type2 type, Uint16 key) {
        if (type == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.type = type;
        this.key = key;
    }

    public final Uint16 getKey () {
        return key;
    }

    public final Type2 getType () {
        return type;
    }   

}   //TypedKey
