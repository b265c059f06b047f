package app.serialize;

import eventlog.Event;

import java.util.HashMap;

public class EventSerializer {
    private final Event event;

    public EventSerializer(Event event) {
        this.event = event;
    }

    /**
     * Returns a new map on each call with six fixed keys; values are stored as the getters return
     * them, including null.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("battery", event.getBattery());
        map.put("eventCode", event.getEventCode());
        map.put("extraDescription", event.getExtraDescription());
        map.put("listCode", event.getListCode());
        map.put("timestamp", event.getTimestamp());
        map.put("userInfo", event.getUserInfo());
        return map;
    }
}
