package app.schedule2;

import schedule.Schedule;
import schedule.Weekday;

import java.util.HashMap;

public class ActivationMap
{
    private Schedule settings;

    /**
     * settings is not checked here; a null only fails with NullPointerException once toMap runs.
     */
    public ActivationMap(Schedule activationSettings) {
        settings = activationSettings;
    }

    /**
     * Returns a new flat map on each call. Modes are stored by enum name(), so renaming a mode
     * constant changes the emitted string. Hours and minutes pass through without range checks.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isEnabled", this.settings.isEnabled());
        map.put("activationMode", this.settings.getActivationMode().name());
        map.put("activationTimeHour", this.settings.getActivationTimeHour());
        map.put("activationTimeMinute", this.settings.getActivationTimeMinute());
        map.put("deactivationMode", this.settings.getDeactivationMode().name());
        map.put("deactivationTimeHour", this.settings.getDeactivationTimeHour());
        map.put("deactivationTimeMinute", this.settings.getDeactivationTimeMinute());
        // One boolean per weekday under fixed key strings, the same ones TimeRangeMap writes.
        map.put("isMondayEnabled", this.settings.isDayEnabled(Weekday.MONDAY));
        map.put("isTuesdayEnabled", this.settings.isDayEnabled(Weekday.TUESDAY));
        map.put("isWednesdayEnabled", this.settings.isDayEnabled(Weekday.WEDNESDAY));
        map.put("isThursdayEnabled", this.settings.isDayEnabled(Weekday.THURSDAY));
        map.put("isFridayEnabled", this.settings.isDayEnabled(Weekday.FRIDAY));
        map.put("isSaturdayEnabled", this.settings.isDayEnabled(Weekday.SATURDAY));
        map.put("isSundayEnabled", this.settings.isDayEnabled(Weekday.SUNDAY));
        return map;
    }
}
