/*
 * Reads validity settings from a map and builds ScheduleSettings through the activation builder of
 * ClientHolder's shared settings store.
 */
package config;

import app.holder2.ClientHolder;
import app.schedule.IntervalUnit;
import app.schedule.ScheduleSettings;

import java.util.HashMap;

public class ValidityConfigParser {

    public ScheduleSettings parse(HashMap<String, Object> bleValidities) {

        // A missing isEnabled or validityValue entry makes the unboxing cast throw
        // NullPointerException.
        boolean isEnabled = (boolean) bleValidities.get("isEnabled");

        // Strips the ArgoSdkVfuTimeUnit. prefix before lookup; an unmatched name makes valueOf
        // throw.
        IntervalUnit unit = IntervalUnit.valueOf(bleValidities.get("validityTimeUnit").toString().replace("ArgoSdkVfuTimeUnit.", ""));
        int     value = (int) bleValidities.get("validityValue");

        return ClientHolder.getInstance().getSettingsStore().newActivationBuilder()
                                      .setEnabled(isEnabled)
                                      .setUnit(unit)
                                      .setInterval(value)
                                  .build();
    }
}
