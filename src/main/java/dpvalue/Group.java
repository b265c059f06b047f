/*
 * Holds a copy of a descriptor array with no null elements, together with two bounds: start,
 * limited to 0–65535, and base, which must be non-negative.
 */
package dpvalue;

import app.reflect.StrictReflectiveBase;
import app.util.Preconditions;

public final class Group extends StrictReflectiveBase {

    private final Descriptor[] items;

    private final int base;
    private final int start;


    public Group (Descriptor[] items, int base, int start) {
        if (start < 0  ||  start > 0xffff) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        if (base < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        Preconditions.checkNoNullElements(items);
        this.start = start;
        this.base = base;
        // Cloning means later changes to the caller's array do not reach the group; getItems
        // clones again for the same reason.
        this.items = items.clone();
    }

    public final Descriptor getFirstItem () {
        // Throws ArrayIndexOutOfBoundsException if the group was built from an empty array.
        return items[0];
        
    }

    public final Descriptor[] getItems () {
        return items.clone();
        
    }   //getItems()

    public final int size () {
        return items.length;
        
    }

    public final int getStart () {
        return start;
        
    }

    public final int getEnd () {
        // Computed from base plus the item count, so base 10 with 3 items gives 13; start plays no
        // part here.
        return base + items.length;
        
    }

}   //Group
