package messages;

import app.protocol.template.Envelope;
import app.reflect.ReflectiveBase;

/**
 * A notification whose items are decoded envelopes.
 */
public final class EnvelopeList extends ReflectiveBase {

    private final EventCode event;
    private final int quality;
    private final Envelope[] items;

    public EnvelopeList(EventCode event, int quality, Envelope[] items) {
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

    public final Envelope[] getItems() {
        return items;
    }
}
