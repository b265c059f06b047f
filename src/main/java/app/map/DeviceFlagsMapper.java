package app.map;

import app.lock.model.DeviceFlags;
import java.util.HashMap;

/**
 * The extra PIN options; the same keys argo.convert.PinOptionsMapper reads back.
 */
public class DeviceFlagsMapper {

    private DeviceFlags source;

    public DeviceFlagsMapper(DeviceFlags source){
        this.source = source;
    }

    public HashMap<String, Object> toMap(){
        HashMap<String, Object> data = new HashMap<>();
        data.put("isRequiredForOpen", source.isOpen());
        data.put("isRequiredForLogin", source.isLocked());
        return data;
    }
}
