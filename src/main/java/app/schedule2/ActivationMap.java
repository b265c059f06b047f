/*
 * Flattens a Schedule's activation settings into a string-keyed map: an enable flag, activation
 * and deactivation modes as enum names, start and end time values, and one boolean for each
 * weekday.
 */
package app.schedule2;

import app.pms.model.Schedule;
import app.pms.model.Weekday;

import java.util.HashMap;

public class ActivationMap
{
    private Schedule settings;

    public ActivationMap(Schedule activationSettings) {
        // Kept by reference, so toMap shows the schedule's state when it is called, not when this
        // object was built.
        settings = activationSettings;
    }

    public HashMap<String, Object> toMap() {
        // A new map on each call; a null schedule makes toMap throw NullPointerException on the
        // first read.
        HashMap<String, Object> map = new HashMap<>();
        map.put("isEnabled", this.settings.isEnabled());
        // Stored through name(), so the map holds strings rather than enum values; a null mode
        // throws here.
        map.put("activationMode", this.settings.getAutoMode().name());
        map.put("activationTimeHour", this.settings.getStartValue());
        map.put("activationTimeMinute", this.settings.getStartOffset());
        map.put("deactivationMode", this.settings.getMode().name());
        map.put("deactivationTimeHour", this.settings.getEndOffset());
        map.put("deactivationTimeMinute", this.settings.getEndValue());
        // Seven weekday keys, Monday through Sunday, each taken from isActiveOn.
        map.put("isMondayEnabled", this.settings.isActiveOn(Weekday.MONDAY));
        map.put("isTuesdayEnabled", this.settings.isActiveOn(Weekday.TUESDAY));
        map.put("isWednesdayEnabled", this.settings.isActiveOn(Weekday.WEDNESDAY));
        map.put("isThursdayEnabled", this.settings.isActiveOn(Weekday.THURSDAY));
        map.put("isFridayEnabled", this.settings.isActiveOn(Weekday.FRIDAY));
        map.put("isSaturdayEnabled", this.settings.isActiveOn(Weekday.SATURDAY));
        map.put("isSundayEnabled", this.settings.isActiveOn(Weekday.SUNDAY));
        return map;
    }
}
