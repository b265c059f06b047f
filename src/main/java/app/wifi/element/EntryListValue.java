package app.wifi.element;

import app.reflect.ReflectiveBase;

/**
 * One chunk of a record list and whether more entries follow it.
 */
public final class EntryListValue extends ReflectiveBase {

    private final InfoElement[] items;
    private final boolean strict;

    public EntryListValue(InfoElement[] items, boolean strict) {
        if (items == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.items = items;
        this.strict = strict;
    }

    public final InfoElement[] getItems() {
        return items;
    }

    /**
     * True while the device holds more entries after this chunk.
     */
    public final boolean getStrict() {
        return strict;
    }
}
