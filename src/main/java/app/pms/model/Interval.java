package app.pms.model;

/**
 * Validity period in seconds: start (interval) and end (duration), either of which may be
 * unlimited.
 */
public interface Interval {

    /** True when the start is unlimited. */
    boolean isDefault();

    /** End timestamp. */
    long getDuration();

    /** Start timestamp. */
    long getInterval();

    boolean isEnabled();

    /** True when the end is unlimited. */
    boolean isUnlimited();

    interface Builder {

        Interval build();

        Builder setUnlimited();

        Builder setInterval(long interval);

        Builder setDuration(long duration);

        Builder setDefault();

        Builder setEnabled(boolean enabled);
    }
}
