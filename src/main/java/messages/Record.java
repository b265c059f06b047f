package messages;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * A notification record as it travels: event code, item count, quality and the raw item bytes.
 */
public final class Record extends ReflectiveBase {

    private final EventCode event;
    private final int count;
    private final int quality;
    private final ByteString payload;

    public Record(EventCode event, int count, int quality, ByteString payload) {
        if (event == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (payload == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.event = event;
        this.count = count;
        this.quality = quality;
        this.payload = payload;
    }

    public final EventCode getEvent() {
        return event;
    }

    public final int getCount() {
        return count;
    }

    public final int getQuality() {
        return quality;
    }

    public final ByteString getPayload() {
        return payload;
    }
}
