/*
 * Flattens LockOptions into five boolean entries, each taken from one LockOptions getter. The
 * source must be non-null when toMap runs, which ArgoUserMapper ensures by checking isPaired
 * first.
 */
package app.map;

import app.lock.model.LockOptions;
import java.util.HashMap;

public class InhibitionOptionsMapper {
    private LockOptions source;

    public InhibitionOptionsMapper(LockOptions source){
        this.source = source;
    }
    public HashMap<String,Object> toMap(){
        HashMap<String, Object> data = new HashMap<>();
        data.put("isOpenInhibitionEnabled",source.isAutoLockEnabled());
        data.put("isOpenInhibitionCapability",source.isSecureMode());
        data.put("isLogReadInhibitionEnabled",source.isVibrationOn());
        data.put("isCfgParamWriteInhibitionEnabled",source.isLedOn());
        data.put("isUserWlFullAdminInhibitionEnabled",source.isSoundOn());

        return data;
    }
}
