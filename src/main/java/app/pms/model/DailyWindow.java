package app.pms.model;

/**
 * A time of day range on chosen weekdays.
 */
public interface DailyWindow {

    int getStartHour();

    int getStartMinute();

    int getEndHour();

    int getEndMinute();

    boolean isActiveOn(Weekday weekday);

    boolean isEnabled();

    interface Builder {

        DailyWindow build();

        Builder setDay(Weekday weekday, boolean enabled);

        Builder setStart(int hour, int minute);

        Builder setEnd(int hour, int minute);

        Builder setEnabled(boolean enabled);
    }
}
