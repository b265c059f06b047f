/*
 * Immutable array of tagged byte items with a separate 16-bit length. The length is stored as
 * given and is not compared with the item count.
 */
package dpvalue;

import app.reflect.StrictReflectiveBase;
import app.util.Preconditions;
import codec7.TaggedBytes;

public final class SpecArray extends StrictReflectiveBase {

    private final int length;
    private final TaggedBytes[] items;

    public SpecArray (TaggedBytes[] items, int length) {
        if (length < 0  ||  length > 0xffff) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        Preconditions.checkNoNullElements(items);
        this.length = length;
        // The array is cloned here and again in getItems, so neither side's copy can alter the
        // other.
        this.items = items.clone();
    }

    public final int getLength () {
        return length;
    }

    public final TaggedBytes[] getItems () {
        return items.clone();
    }

}   //SpecArray
