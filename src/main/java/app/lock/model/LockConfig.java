/*
 * Declares the full configuration of a lock: identity strings, state flags, options, permissions,
 * credentials and related data. A nested builder interface assembles an instance through with*
 * calls and build(); most getters return the parts that the builder's setters take.
 */
package app.lock.model;

import app.schedule.ScheduleSettings;
import fingerprint.FingerprintImage;
import app.pms.model.RecordStore;

public interface LockConfig {
    String getModel();

    String getFirmwareVersion();

    String getSerial();

    String getName();

    /**
     * Each with* method returns the builder so calls can be chained before build().
     */
    interface LockConfigBuilder {
        LockConfig build();

        LockConfigBuilder withData(byte[] data);

        /**
         * Takes device.Credential, written with its full name because this package declares its
         * own Credential interface; getCredential below returns that other type.
         */
        LockConfigBuilder withSecret(device.Credential secret);

        LockConfigBuilder withName(String name);

        LockConfigBuilder withKey(byte[] key);

        LockConfigBuilder withPermissions(PermissionFlags flags);

        LockConfigBuilder withLockOptions(LockOptions options);

        /**
         * Takes the RecordStore type that getClock returns.
         */
        LockConfigBuilder withAccessRecord(RecordStore entries);

        /**
         * Matches getAuthMaterial, which returns the same ScheduleSettings type.
         */
        LockConfigBuilder withAuthMaterial(ScheduleSettings settings);

        LockConfigBuilder withFirmwareVersion(String firmwareVersion);

        /**
         * Takes the FingerprintImage type that getPolicy returns.
         */
        LockConfigBuilder withPolicy(FingerprintImage data);

        LockConfigBuilder withSerial(String serial);

        LockConfigBuilder withDeviceFlags(DeviceFlags deviceFlags);
    }

    DeviceFlags getDeviceFlags();

    Provider getScanSettings();

    FingerprintImage getPolicy();

    ScheduleSettings getAuthMaterial();

    LockOptions getLockOptions();

    RecordStore getClock();

    device.Credential getSecret();

    boolean isCalibrated();

    /**
     * Returns a boxed Long, so the type allows null, unlike the boolean getters.
     */
    Long getTimestamp();

    PermissionFlags getPermissions();

    AccessFlags getAccessFlags();

    Credential getCredential();

    boolean isPaired();

    boolean isUpdating();

    boolean isSupported();

    boolean isReady();

    boolean isEnabled();

    boolean isOwner();

    boolean isBatteryLow();

    boolean isTimeSynced();

    boolean isDoorOpen();

    boolean isActive();

    boolean isAutoLock();

    boolean isSecure();
}
