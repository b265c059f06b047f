/*
 * Turns a loosely typed key-value map into a Schedule. Two mode values are parsed from their
 * string forms, and the weekday flags and the hour and minute values are cast straight out of the
 * map. All of them are then fed to a builder taken from the shared ClientHolder settings store.
 * The two mode keys must be present because their values are dereferenced, and any value of an
 * unexpected type fails its cast with ClassCastException.
 */
package app.pms.convert;

import app.holder2.ClientHolder;

import app.pms.model.AutoMode;
import app.pms.model.Mode;
import app.pms.model.Schedule;
import app.pms.model.Weekday;

import java.util.HashMap;

public class PmsConfigMapper {
    public Schedule fromMap(HashMap<String, Object> configMap) {
        // For both modes the type prefix is stripped from the string form before valueOf, so a
        // value printing as the prefix, a dot and NAME resolves to the constant NAME. A missing
        // key throws NullPointerException and an unknown name throws IllegalArgumentException.
        AutoMode activationMode = AutoMode.valueOf(configMap.get("activationMode").toString().replace("ArgoSdkPmsActivationMode.", ""));
        Mode deactivationMode = Mode.valueOf(configMap.get("deactivationMode").toString().replace("ArgoSdkPmsDeactivationMode.", ""));

        // The flags stay boxed, so a missing weekday key passes null into setDay instead of
        // failing here.
        Boolean isMondayEnabled = (Boolean) configMap.get("isMondayEnabled");
        Boolean isTuesdayEnabled = (Boolean) configMap.get("isTuesdayEnabled");
        Boolean isWednesdayEnabled = (Boolean) configMap.get("isWednesdayEnabled");
        Boolean isThursdayEnabled = (Boolean) configMap.get("isThursdayEnabled");
        Boolean isFridayEnabled = (Boolean) configMap.get("isFridayEnabled");
        Boolean isSaturdayEnabled = (Boolean) configMap.get("isSaturdayEnabled");
        Boolean isSundayEnabled = (Boolean) configMap.get("isSundayEnabled");

        // The activation-side values go to setMode and setStart and the deactivation-side values
        // go to setAutoMode and setEnd, while the days are set one Weekday constant at a time
        // before build.
        Schedule schedule = ClientHolder.getInstance().getSettingsStore()
                .newModeBuilder()
                .setEnabled((Boolean) configMap.get("isEnabled"))
                .setMode(activationMode)
                .setStart(((Integer) configMap.get("activationTimeHour")), ((Integer) configMap.get("activationTimeMinute")))
                .setAutoMode(deactivationMode)
                .setEnd(((Integer) configMap.get("deactivationTimeHour")), ((Integer) configMap.get("deactivationTimeMinute")))
                .setDay(Weekday.MONDAY, isMondayEnabled)
                .setDay(Weekday.TUESDAY, isTuesdayEnabled)
                .setDay(Weekday.WEDNESDAY, isWednesdayEnabled)
                .setDay(Weekday.THURSDAY, isThursdayEnabled)
                .setDay(Weekday.FRIDAY, isFridayEnabled)
                .setDay(Weekday.SATURDAY, isSaturdayEnabled)
                .setDay(Weekday.SUNDAY, isSundayEnabled)
                .build();

        return schedule;
    }

}
