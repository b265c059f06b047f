package app.schedule2;

import schedule.TimeRange;
import schedule.Weekday;

import java.util.HashMap;

public class TimeRangeMap
{
    private TimeRange timeRange;

    public TimeRangeMap(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * Shares isEnabled and the weekday keys with ActivationMap, but names times startTime/endTime.
     * Values are copied unchanged, so an end earlier than the start is emitted as is.
     */
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isEnabled", this.timeRange.isEnabled());
        map.put("isMondayEnabled", this.timeRange.isDayEnabled(Weekday.MONDAY));
        map.put("isTuesdayEnabled", this.timeRange.isDayEnabled(Weekday.TUESDAY));
        map.put("isWednesdayEnabled", this.timeRange.isDayEnabled(Weekday.WEDNESDAY));
        map.put("isThursdayEnabled", this.timeRange.isDayEnabled(Weekday.THURSDAY));
        map.put("isFridayEnabled", this.timeRange.isDayEnabled(Weekday.FRIDAY));
        map.put("isSaturdayEnabled", this.timeRange.isDayEnabled(Weekday.SATURDAY));
        map.put("isSundayEnabled", this.timeRange.isDayEnabled(Weekday.SUNDAY));
        map.put("startTimeHour", this.timeRange.getStartHour());
        map.put("startTimeMinute", this.timeRange.getStartMinute());
        map.put("endTimeHour", this.timeRange.getEndHour());
        map.put("endTimeMinute", this.timeRange.getEndMinute());
        return map;
    }
}
