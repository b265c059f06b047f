package app.pms.model;

/**
 * Weekly passage-mode schedule: activation and deactivation mode and time, and the days it runs.
 */
public interface Schedule {

    /** Deactivation mode. */
    Mode getMode();

    /** Activation mode. */
    AutoMode getAutoMode();

    boolean isEnabled();

    /** Activation hour. */
    int getStartValue();

    /** Deactivation minute. */
    int getEndValue();

    /** Activation minute. */
    int getStartOffset();

    /** Deactivation hour. */
    int getEndOffset();

    boolean isActiveOn(Weekday weekday);

    interface Builder {

        Schedule build();

        Builder setDay(Weekday weekday, boolean enabled);

        /** Activation time. */
        Builder setStart(int hour, int minute);

        /** Deactivation time. */
        Builder setEnd(int hour, int minute);

        /** Activation mode. */
        Builder setMode(AutoMode mode);

        /** Deactivation mode. */
        Builder setAutoMode(Mode mode);

        Builder setEnabled(boolean enabled);
    }
}
