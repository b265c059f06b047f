/*
 * Flattens PermissionFlags into a string-keyed map of seven booleans for output. toMap reads each
 * key from one PermissionFlags getter and needs a non-null source. defaultMap yields the same
 * seven keys, all false, and never touches the source, so it can stand in when no permission set
 * exists.
 */
package app.map;

import app.lock.model.PermissionFlags;
import java.util.HashMap;

public class AccessOptionsMapper {

    private PermissionFlags source;

    public AccessOptionsMapper(PermissionFlags source){
        this.source = source;
    }

    public HashMap<String, Object> defaultMap(){
        HashMap<String, Object> data = new HashMap<>();
        data.put("isMasterLoginEnabled", false);
        data.put("isOverwritePrivacyEnabled", false);
        data.put("isPrivacyCapability", false);
        data.put("isTogglePassageModeEnabled", false);
        data.put("isPassageModeCapability", false);
        data.put("isVipEnabled", false);
        data.put("isVipPlusEnabled", false);
        return data;
    }

    /**
     * Each call returns a new HashMap filled from the current getter values, so changing the
     * result does not affect the source.
     */
    public HashMap<String, Object> toMap(){
        HashMap<String, Object> data = new HashMap<>();
        data.put("isMasterLoginEnabled", source.isRfidAllowed());
        data.put("isOverwritePrivacyEnabled", source.isBluetoothAllowed());
        data.put("isPrivacyCapability", source.isTimeLimited());
        data.put("isTogglePassageModeEnabled", source.isFingerprintAllowed());
        data.put("isPassageModeCapability", source.isPinAllowed());
        data.put("isVipEnabled", source.isAdmin());
        data.put("isVipPlusEnabled", source.isRemoteAllowed());
        return data;
    }
}
