/*
 * Maps five inhibition booleans from an options map onto the settings store's period builder to
 * produce LockOptions.
 */
package argo.convert;

import app.holder2.ClientHolder;
import app.lock.model.LockOptions;

import java.util.HashMap;

public class UserOptionsExtMapper {

    /**
     * All five keys must be present as Booleans. The pairing is by position: open-inhibition
     * capability to withSecureMode, open-inhibition enabled to withAutoLock, log-read to
     * withVibration, config-write to withLed, whitelist admin to withSound. Changing either side
     * means keeping the other in step.
     */
    public LockOptions toOptionsExt(HashMap<String, Object> argoUserOptions) {
        boolean isOpenInhibitionEnabled = (boolean) argoUserOptions.get("isOpenInhibitionEnabled");
        boolean isOpenInhibitionCapability = (boolean) argoUserOptions.get("isOpenInhibitionCapability");
        boolean isLogReadInhibitionEnabled = (boolean) argoUserOptions.get("isLogReadInhibitionEnabled");
        boolean isCfgParamWriteInhibitionEnabled = (boolean) argoUserOptions.get("isCfgParamWriteInhibitionEnabled");
        boolean isUserWlFullAdminInhibitionEnabled = (boolean) argoUserOptions.get("isUserWlFullAdminInhibitionEnabled");
        return ClientHolder.getInstance().getSettingsStore()
                .newPeriodBuilder().withSecureMode(isOpenInhibitionCapability)
                .withAutoLock(isOpenInhibitionEnabled)
                .withVibration(isLogReadInhibitionEnabled)
                .withLed(isCfgParamWriteInhibitionEnabled)
                .withSound(isUserWlFullAdminInhibitionEnabled).build();

    }
}
