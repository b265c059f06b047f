package time.zone;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * Encoded rules of one time zone, as the lock takes them (tag 0x10 of the status info).
 */
public final class ZoneRule extends ReflectiveBase {

    public static final ZoneRule EMPTY = new ZoneRule(ByteString.EMPTY2);

    private final ByteString data;

    public ZoneRule(ByteString data) {
        if (data == null)
            throw new IllegalArgumentException("'null' argument");

        this.data = data;
    }

    public final ByteString getData() {
        return data;
    }
}
