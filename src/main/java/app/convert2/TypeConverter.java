/*
 * Declares conversions between the lock domain model (configs, credentials, flags, providers) and
 * codec wire values such as CardProfile, UserId and bit-flag types, plus factories for domain
 * builders; for example, toWire and fromWire pair Credential with UserId.
 */
package app.convert2;

import app.lock.model.Credential;
import app.lock.model.DeviceFlags;
import app.lock.model.LockConfig;
import app.lock.model.LockInfo;
import app.lock.model.LockOptions;
import app.lock.model.PermissionFlags;
import app.lock.model.Provider;

import codec.values.BitFlags8;
import codec.values.CardOptions;
import codec.values.CardProfile;
import codec.values.UserId;


public interface TypeConverter
{
    CardProfile toAi(LockConfig model);

    UserId toWire(Credential entity);

    Credential fromWire(UserId frame);

    PermissionFlags fromAi(BitFlags8 bits);

    Provider toEntity(app.credential.Credential entity);

    LockConfig toModel(CardProfile session);

    LockInfo toRequestType(CardOptions bits);

    /**
     * Returns a builder rather than a finished LockConfig, so callers can adjust fields before
     * building.
     */
    LockConfig.LockConfigBuilder toRecord(Credential entity);

    DeviceFlags.DeviceFlagsBuilder getBuilder();

    LockConfig.LockConfigBuilder toDescriptor(LockConfig model);

    LockOptions.LockOptionsBuilder getOptionsBuilder();

    PermissionFlags.PermissionFlagsBuilder getSettingsBuilder();
}
