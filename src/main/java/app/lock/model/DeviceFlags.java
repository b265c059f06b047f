/*
 * Declares a read-only view of locked and open status, with a nested builder interface whose
 * build() produces it.
 */
package app.lock.model;

/**
 * Flags for device status
 */
public interface DeviceFlags {
    boolean isLocked();

    boolean isOpen();

    interface DeviceFlagsBuilder {
        DeviceFlags build();

        /**
         * Setter names and parameter names differ here; implementations define which flag each one
         * sets.
         */
        DeviceFlagsBuilder withEnabled(boolean isOpen);

        DeviceFlagsBuilder withInverted(boolean isLocked);
    }
}
