/*
 * Describes a weekly time window: an enabled flag, a Weekdays mask, and start and end times. It is
 * built through TimeWindowBuilder, which fills a staging instance that build copies, so built
 * windows are unaffected by later setter calls. Unset fields default to disabled, no days and both
 * times at midnight. Nothing checks that start precedes end, so DEFAULT has start equal to end.
 */
package schedule;

import app.reflect.ReflectiveBase;

public final class TimeWindow extends ReflectiveBase {

    private TimeWindow() {
    }

    public final TimeOfDay getEnd() {
        return end;
    }

    public final TimeOfDay getStart() {
        return start;
    }

    public final Weekdays getWeekdays() {
        return weekdays;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public static final class TimeWindowBuilder {

        /**
         * Copies the four staged fields into a fresh instance. The builder stays usable
         * afterwards.
         */
        public final TimeWindow build() {

            final TimeWindow entity = new TimeWindow();

            if (locale == null) throw new IllegalArgumentException("'null' argument");

            entity.enabled = locale.enabled;

            entity.weekdays = locale.weekdays;

            entity.start = locale.start;
            entity.end = locale.end;

            return entity;
        }

        public final TimeWindowBuilder setEnabled(final boolean enabled) {
            // The flag is a primitive, so unlike the other setters there is nothing to reject.
            locale.enabled = enabled;

            return this;
        }

        public final TimeWindowBuilder setEnd(final TimeOfDay end) {
            // Each object setter refuses null at once, which keeps every built window fully
            // populated.
            if (end == null) throw new IllegalArgumentException("'null' argument");

            locale.end = end;

            return this;
        }

        public final TimeWindowBuilder setStart(final TimeOfDay start) {
            if (start == null) throw new IllegalArgumentException("'null' argument");

            locale.start = start;

            return this;
        }

        public final TimeWindowBuilder setWeekdays(final Weekdays weekdays) {
            if (weekdays == null) throw new IllegalArgumentException("'null' argument");

            locale.weekdays = weekdays;

            return this;
        }

        /**
         * Staging instance that starts with the class defaults shown below.
         */
        private final TimeWindow locale = new TimeWindow();
    }

    /**
     * These defaults depend on Weekdays.NONE and TimeOfDay.MIDNIGHT, so those classes must
     * initialize before any TimeWindow is created.
     */
    private boolean enabled = false;

    private Weekdays	weekdays = Weekdays.NONE;

    private TimeOfDay start = TimeOfDay.MIDNIGHT;
    private TimeOfDay end = TimeOfDay.MIDNIGHT;

    /**
     * Disabled, with no days and a zero-length span at midnight. ActivationConfig uses it for both
     * of its windows.
     */
    public static final TimeWindow DEFAULT = new TimeWindowBuilder()
                                                .setEnabled(false)
                                                .setWeekdays(Weekdays.NONE)
                                                .setStart(TimeOfDay.MIDNIGHT)
                                                .setEnd(TimeOfDay.MIDNIGHT)
                                                .build();

    @SuppressWarnings("unused")
    private static final TimeWindow EXAMPLE_1 = new TimeWindowBuilder()
                                                    .setEnabled(true)
                                                    .setWeekdays(Weekdays.ALL)
                                                    .setStart(TimeOfDay.MIDNIGHT)
                                                    .setEnd(TimeOfDay.END_OF_DAY)
                                                    .build();
}
