/*
 * Produces DeviceFlags for an extra pin through the settings store's time-range builder, either
 * from a map's two booleans or as an all-false default.
 */
package argo.convert;

import app.holder2.ClientHolder;
import app.lock.model.DeviceFlags;

import java.util.HashMap;

public class PinOptionsMapper {


    /**
     * Used when a user has an extra pin but sent no options map.
     */
    public DeviceFlags defaultOptions() {
        return ClientHolder.getInstance().getSettingsStore()
                .newTimeRangeBuilder().withEnabled(false)
                .withInverted(false).build();
    }

    public DeviceFlags fromMap(HashMap<String, Object> extraPinOptions) {
        // isRequiredForOpen feeds withEnabled and isRequiredForLogin feeds withInverted; either
        // key missing throws on unboxing.
        boolean isRequiredForOpen = (boolean) extraPinOptions.get("isRequiredForOpen");
        boolean isRequiredForLogin = (boolean) extraPinOptions.get("isRequiredForLogin");

        return ClientHolder.getInstance().getSettingsStore()
                .newTimeRangeBuilder()
                .withEnabled(isRequiredForOpen)
                .withInverted(isRequiredForLogin)
                .build();
    }
}
