/*
 * Flattens LockInfo into a map holding the permission flags, a has-extra-pin flag and optional pin
 * options. The options entry is always mapped, which relies on getPermissions being non-null, as
 * ReaderWrapper always provides. Pin options appear only when isLocked is true.
 */
package app.map;

import app.lock.model.LockInfo;
import java.util.HashMap;

public class PinSettingsMapper {
    private LockInfo source;

    public PinSettingsMapper(LockInfo source){
        this.source = source;
    }
    public HashMap<String,Object> toMap(){
        AccessOptionsMapper accessOptionsMapper = new AccessOptionsMapper(source.getPermissions());
        DeviceFlagsMapper deviceFlagsMapper = new DeviceFlagsMapper(source.getFlags());
        HashMap<String, Object> data = new HashMap<>();

        data.put("options", accessOptionsMapper.toMap());
        data.put("hasExtraPin", source.isEnabled());
        data.put("hasExtraPinOptions", source.isLocked());
        if (source.isLocked()) {
            data.put("extraPinOptions", deviceFlagsMapper.toMap());
        }

        return data;
    }
}
