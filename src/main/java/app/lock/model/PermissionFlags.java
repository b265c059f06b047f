/*
 * Declares read-only access rights on a lock: admin, Bluetooth, remote, fingerprint, PIN and RFID
 * use, and whether access is time-limited. A nested builder interface sets each right through a
 * chained with* method and makes the object with build().
 */
package app.lock.model;

/**
 * Flags for access to the lock
 */
public interface PermissionFlags {
    boolean isAdmin();

    boolean isBluetoothAllowed();

    boolean isRemoteAllowed();

    boolean isFingerprintAllowed();

    boolean isTimeLimited();

    boolean isPinAllowed();

    boolean isRfidAllowed();

    /**
     * Each of the seven with* methods sets the right of the getter with the same subject and
     * returns the builder, so a full set of rights can be given in one chain.
     */
    interface PermissionFlagsBuilder {
        PermissionFlags build();

        PermissionFlagsBuilder withAdmin(boolean isAdmin);

        PermissionFlagsBuilder withBluetooth(boolean isBluetoothAllowed);

        PermissionFlagsBuilder withRemote(boolean isRemoteAllowed);

        PermissionFlagsBuilder withFingerprint(boolean isFingerprintAllowed);

        /**
         * Sets the time-limited flag, which limits access in time rather than granting a method of
         * access.
         */
        PermissionFlagsBuilder withTimeLimit(boolean isTimeLimited);

        PermissionFlagsBuilder withPin(boolean isPinAllowed);

        PermissionFlagsBuilder withRfid(boolean isRfidAllowed);
    }
}
