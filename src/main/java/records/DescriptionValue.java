package records;

import access.DeviceCode;
import app.reflect.ReflectiveBase;
import codec.values.TextValue;

/**
 * A device description as DescriptionCodec carries it: the 8-character device code and its text.
 */
public final class DescriptionValue extends ReflectiveBase {

    public final DeviceCode code;
    public final TextValue text;

    public DescriptionValue(DeviceCode code, TextValue text) {
        if (code == null || text == null)
            throw new IllegalArgumentException("'null' argument");

        this.code = code;
        this.text = text;
    }
}
