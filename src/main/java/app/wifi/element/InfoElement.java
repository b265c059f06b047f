package app.wifi.element;

import app.reflect.ReflectiveBase;
import app.device.Uint16;
import dpvalue.Uint8;
import values2.UInt32;

/**
 * One entry of a device's record list: category and code of the event, an index byte, a 32-bit
 * extra value, the label of the user it names and a description.
 */
public final class InfoElement extends ReflectiveBase {

    private final Uint8 category;
    private final Uint16 code;
    private final int index;
    private final UInt32 extra;
    private final String label;
    private final String description;

    public InfoElement(Uint8 category, Uint16 code, int index, UInt32 extra, String label, String description) {
        if (category == null || code == null || extra == null || label == null || description == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.category = category;
        this.code = code;
        this.index = index;
        this.extra = extra;
        this.label = label;
        this.description = description;
    }

    public final Uint8 getCategory() {
        return category;
    }

    public final Uint16 getCode() {
        return code;
    }

    public final int getIndex() {
        return index;
    }

    public final UInt32 getExtra() {
        return extra;
    }

    public final String getLabel() {
        return label;
    }

    public final String getDescription() {
        return description;
    }
}
