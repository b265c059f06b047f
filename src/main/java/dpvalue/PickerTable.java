/*
 * Immutable table of typed keys with a limit in 0–65535. The entries array is cloned on the way in
 * and on the way out, so the table cannot be changed from outside.
 */
package dpvalue;

import app.reflect.StrictReflectiveBase;
import app.util.Preconditions;

public final class PickerTable extends StrictReflectiveBase {

    private final TypedKey[] entries;

    private final int limit;

    /**
     * Throws IllegalArgumentException for a limit outside 0–65535 or a negative start;
     * checkNoNullElements screens the entries.
     */
    public PickerTable (TypedKey[] entries, int start, int limit) {
        if (limit < 0  ||  limit > 0xffff) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        if (start < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        Preconditions.checkNoNullElements(entries);
        this.entries = entries.clone();
        this.limit = limit;
    }

    public final TypedKey[] getEntries () {
        return entries.clone();
    }

    public final int getLimit () {
        return limit;
    }

}   //PickerTable
