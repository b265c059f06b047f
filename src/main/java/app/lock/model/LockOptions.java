/*
 * Declares read-only switches for sound, vibration, LED, auto-lock and secure mode. A nested
 * builder interface sets each switch through a chained with* method and makes the object with
 * build().
 */
package app.lock.model;

/**
 * Flags for specific lock options
 */
public interface LockOptions {
    boolean isSoundOn();

    boolean isVibrationOn();

    boolean isLedOn();

    boolean isAutoLockEnabled();

    boolean isSecureMode();

    /**
     * Each with* method matches one getter above and returns the builder, so all five switches can
     * be set in one chain before build().
     */
    interface LockOptionsBuilder {
        LockOptions build();

        LockOptionsBuilder withSound(boolean isSoundOn);

        LockOptionsBuilder withVibration(boolean isVibrationOn);

        LockOptionsBuilder withLed(boolean isLedOn);

        LockOptionsBuilder withAutoLock(boolean isAutoLockEnabled);

        LockOptionsBuilder withSecureMode(boolean isSecureMode);
    }
}
