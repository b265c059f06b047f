/*
 * Represents a point in the day as a count of minutes, range-checked to [0, 4095]. Hour and minute
 * are derived by division and remainder by 60: 754 gives hour 12, minute 34. Ordering compares the
 * minute counts. END_OF_DAY is 1439, that is 23:59.
 */
package schedule;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

public final class TimeOfDay extends ReflectiveBase implements Comparable {

    /**
	 * Creates 'time of day'.
	 * @param totalMinutes total minutes in range [0, 4095]
	 */
	public TimeOfDay(final int totalMinutes) {
		minuteOfDay = totalMinutes;
		// The check throws from the constructor, so no instance outside 0 to 4095 ever escapes,
		// even though the field is assigned first.
		Preconditions.checkRange(minuteOfDay, 0, 4095);
	}

    public final int getHour() {
        return minuteOfDay / 60;
    }

    public final int getMinute() {
        return minuteOfDay % 60;
    }

    public final int getTotalMinutes() {
        return minuteOfDay;
    }

    @Override
    public final String toString() {
        return Integer.toString(minuteOfDay);
    }

    @Override
    public final int compareTo(final Object that) {

        // A null argument sorts below any time.
        if (that == null) return 1;

        final TimeOfDay comparing = (TimeOfDay)that;

        return Integer.compare(minuteOfDay, comparing.minuteOfDay);
    }

	private static final int MINUTES_MAX = (24 * 60) - 1;

	/** Day start */
	public static final TimeOfDay MIDNIGHT = new TimeOfDay(0);

	/** Day end */
	public static final TimeOfDay END_OF_DAY = new TimeOfDay(MINUTES_MAX);

	private final int minuteOfDay;
}
