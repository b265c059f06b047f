package messages;

import app.reflect.ReflectiveBase;
import codec7.TaggedBytes;

/**
 * A notification whose items are still TLV elements.
 */
public final class TaggedList extends ReflectiveBase {

    /**
     * Shared item array of a list without items.
     */
    public static final TaggedBytes[] EMPTY = new TaggedBytes[0];

    private final EventCode event;
    private final int quality;
    private final TaggedBytes[] items;

    public TaggedList(EventCode event, int quality, TaggedBytes[] items) {
        if (event == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (items == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.event = event;
        this.quality = quality;
        this.items = items;
    }

    public final EventCode getEvent() {
        return event;
    }

    public final int getQuality() {
        return quality;
    }

    public final TaggedBytes[] getItems() {
        return items;
    }

    public final int getCount() {
        return items.length;
    }
}
