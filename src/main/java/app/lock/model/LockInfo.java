/*
 * Declares a short read-only status of a lock: device flags, permission flags and whether it is
 * locked and enabled.
 */
package app.lock.model;

public interface LockInfo {
    DeviceFlags getFlags();

    PermissionFlags getPermissions();

    boolean isLocked();

    boolean isEnabled();
}
