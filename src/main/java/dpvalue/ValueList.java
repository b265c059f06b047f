/*
 * Immutable list of up to 255 non-null Values that all share the list's Type2. An empty array is
 * accepted, and its type then comes from the argument alone.
 */
package dpvalue;

import app.reflect.StrictReflectiveBase;
import app.util.Preconditions;

public final class ValueList extends StrictReflectiveBase {

    private final Type2 type;
    private final Value[] values;


    public ValueList (Type2 type, Value[] values) {
        if (type == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        Preconditions.checkNoNullElements(values);
        int length = values.length;
        Preconditions.checkRange(length, 0, 255);

        // For example, type TYPE_1 with a value from fromUint8Type10 throws, even though both hold
        // 8-bit numbers, because the codes differ.
        for (Value it : values) {
            if (!type.equals(it.getType())) {
                throw new IllegalArgumentException("value type mismatch");
            }
        }
        this.type = type;
        // Cloned here and in getValues, so neither the caller's array nor a returned array can
        // change the list.
        this.values = values.clone();
    }

    public final Type2 getType () {
        return type;
    }

    public final Value[] getValues () {
        return values.clone();
    }   

}   //ValueList
