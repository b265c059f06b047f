/*
 * Decodes one daily time window from a map holding an enabled flag, seven weekday flags and a
 * start and end hour and minute. These are passed to a day builder from the ClientHolder settings
 * store. PmsScheduleMapper uses it for both of its time-range entries.
 */
package app.pms.convert;

import app.holder2.ClientHolder;

import app.pms.model.DailyWindow;
import app.pms.model.Weekday;

import java.util.HashMap;

public class TimeRangeMapper {
    public DailyWindow fromMap(HashMap<String, Object> map) {
        // The flags stay boxed, so an absent flag reaches the builder as null instead of failing
        // during extraction.
        Boolean isEnabled = (Boolean) map.get("isEnabled");
        Boolean isMondayEnabled = (Boolean) map.get("isMondayEnabled");
        Boolean isTuesdayEnabled = (Boolean) map.get("isTuesdayEnabled");
        Boolean isWednesdayEnabled = (Boolean) map.get("isWednesdayEnabled");
        Boolean isThursdayEnabled = (Boolean) map.get("isThursdayEnabled");
        Boolean isFridayEnabled = (Boolean) map.get("isFridayEnabled");
        Boolean isSaturdayEnabled = (Boolean) map.get("isSaturdayEnabled");
        Boolean isSundayEnabled = (Boolean) map.get("isSundayEnabled");

        // Unlike the flags, the times are unboxed into int, so a missing key throws
        // NullPointerException and a non-Integer value throws ClassCastException before any
        // builder is made.
        int startTimeHour = (Integer)map.get("startTimeHour");
        int startTimeMinute = (Integer)map.get("startTimeMinute");
        int endTimeHour = (Integer)map.get("endTimeHour");
        int endTimeMinute = (Integer)map.get("endTimeMinute");

        // Days are set Monday through Sunday and then the start and end times, each given as hour
        // then minute.
        DailyWindow builder = ClientHolder.getInstance().getSettingsStore()
                .newDayBuilder()
                .setEnabled(isEnabled)
                .setDay(Weekday.MONDAY, isMondayEnabled)
                .setDay(Weekday.TUESDAY, isTuesdayEnabled)
                .setDay(Weekday.WEDNESDAY, isWednesdayEnabled)
                .setDay(Weekday.THURSDAY, isThursdayEnabled)
                .setDay(Weekday.FRIDAY, isFridayEnabled)
                .setDay(Weekday.SATURDAY, isSaturdayEnabled)
                .setDay(Weekday.SUNDAY, isSundayEnabled)
                .setStart(startTimeHour, startTimeMinute)
                .setEnd(endTimeHour, endTimeMinute)
                .build();

        return builder;
    }
}
