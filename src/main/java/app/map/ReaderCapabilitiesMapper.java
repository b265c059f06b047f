/*
 * Flattens AccessFlags into three booleans, one per getter, in a new map on each toMap call; the
 * source must be non-null.
 */
package app.map;

import app.lock.model.AccessFlags;
import java.util.HashMap;

public class ReaderCapabilitiesMapper {
    private AccessFlags source;
    public ReaderCapabilitiesMapper(AccessFlags source){
        this.source = source;
    }
    public HashMap<String, Object> toMap(){
        HashMap<String, Object> data = new HashMap<>();

        data.put("isFingerprintSupported", source.isFingerprintEnabled());
        data.put("isPinSupported", source.isPinRequired());
        data.put("isRfidSupported", source.isRfidEnabled());

        return data;
    }
}
