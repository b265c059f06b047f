/*
 * Copies the fields of a CertificateEntry into a string-keyed HashMap, one key per getter, and
 * builds a fresh map on each toMap call; PageSerializer calls it once for each entry of a page.
 */
package app.serialize;

import certmodel.CertificateEntry;

import java.util.HashMap;

public class EventSerializer {
    private final CertificateEntry event;

    public EventSerializer(CertificateEntry event) {
        this.event = event;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("battery", event.getIndex());
        map.put("eventCode", event.getCode());
        map.put("extraDescription", event.getDescription());
        map.put("listCode", event.getCategory());
        map.put("timestamp", event.getExtra());
        map.put("userInfo", event.getLabel());
        return map;
    }
}
