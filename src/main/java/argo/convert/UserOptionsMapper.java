/*
 * Turns seven permission booleans from a user-options map into PermissionFlags via the settings
 * store's repeat builder.
 */
package argo.convert;

import app.holder2.ClientHolder;
import app.lock.model.PermissionFlags;

import java.util.HashMap;

public class UserOptionsMapper {
    /**
     * All seven keys must be present as Booleans, or unboxing throws. Pairing: master login to
     * withRfid, overwrite privacy to withBluetooth, privacy capability to withTimeLimit, toggle
     * passage mode to withFingerprint, passage-mode capability to withPin, vip to withAdmin, vip
     * plus to withRemote.
     */
    public PermissionFlags toUserOptions(HashMap<String, Object> userOptions) {

        boolean isMasterLoginEnabled = (boolean) userOptions.get("isMasterLoginEnabled");
        boolean isOverwritePrivacyEnabled = (boolean) userOptions.get("isOverwritePrivacyEnabled");
        boolean isPrivacyCapability = (boolean) userOptions.get("isPrivacyCapability");
        boolean isTogglePassageModeEnabled = (boolean) userOptions.get("isTogglePassageModeEnabled");
        boolean isPassageModeCapability = (boolean) userOptions.get("isPassageModeCapability");
        boolean isVipEnabled = (boolean) userOptions.get("isVipEnabled");
        boolean isVipPlusEnabled = (boolean) userOptions.get("isVipPlusEnabled");

        return ClientHolder.getInstance().getSettingsStore()
                .newRepeatBuilder().withRfid(isMasterLoginEnabled)
                .withBluetooth(isOverwritePrivacyEnabled)
                .withTimeLimit(isPrivacyCapability)
                .withFingerprint(isTogglePassageModeEnabled)
                .withPin(isPassageModeCapability)
                .withAdmin(isVipEnabled)
                .withRemote(isVipPlusEnabled).build();
    }
}
