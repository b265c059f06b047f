package messages;

import app.reflect.ReflectiveBase;
import codec.values.UserId;

/**
 * A notification that names the users an event touched.
 */
public final class UserNotification extends ReflectiveBase {

    private final EventCode event;
    private final int quality;
    private final UserId[] items;

    public UserNotification(EventCode event, int quality, UserId[] items) {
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

    public final UserId[] getItems() {
        return items;
    }
}
