/*
 * Flattens one DailyWindow into a map with an enable flag, seven weekday booleans, and the start
 * and end hour and minute.
 */
package app.schedule2;

import app.pms.model.DailyWindow;
import app.pms.model.Weekday;

import java.util.HashMap;

public class TimeRangeMap
{
    /**
     * Held by reference; toMap reads it again on every call.
     */
    private DailyWindow timeRange;

    public TimeRangeMap(DailyWindow timeRange) {
        this.timeRange = timeRange;
    }

    public HashMap<String, Object> toMap() {
        // The isEnabled and weekday keys match ActivationMap's, so consumers can read both maps
        // the same way.
        HashMap<String, Object> map = new HashMap<>();
        map.put("isEnabled", this.timeRange.isEnabled());
        map.put("isMondayEnabled", this.timeRange.isActiveOn(Weekday.MONDAY));
        map.put("isTuesdayEnabled", this.timeRange.isActiveOn(Weekday.TUESDAY));
        map.put("isWednesdayEnabled", this.timeRange.isActiveOn(Weekday.WEDNESDAY));
        map.put("isThursdayEnabled", this.timeRange.isActiveOn(Weekday.THURSDAY));
        map.put("isFridayEnabled", this.timeRange.isActiveOn(Weekday.FRIDAY));
        map.put("isSaturdayEnabled", this.timeRange.isActiveOn(Weekday.SATURDAY));
        map.put("isSundayEnabled", this.timeRange.isActiveOn(Weekday.SUNDAY));
        // Hour and minute stay separate entries; no combined time value is computed.
        map.put("startTimeHour", this.timeRange.getStartHour());
        map.put("startTimeMinute", this.timeRange.getStartMinute());
        map.put("endTimeHour", this.timeRange.getEndHour());
        map.put("endTimeMinute", this.timeRange.getEndMinute());
        return map;
    }
}
