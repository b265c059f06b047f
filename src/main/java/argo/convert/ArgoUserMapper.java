/*
 * Turns a nested map describing a user into a LockConfig. toUser hands the identity and base
 * option maps to CredentialMapper and UserOptionsMapper. It parses the optional pin, time-profile
 * and vfu sections into locals, then starts a builder from the settings store held by ClientHolder
 * and applies each section only when its "has..." flag is true. The capture set through
 * setTemplate is state shared across calls: once set, every later toUser call attaches its image.
 * Each flag is read with an unboxing cast, so a missing key throws NullPointerException and a
 * non-Boolean value throws ClassCastException; neither is treated as false.
 */
package argo.convert;

import app.holder2.ClientHolder;
import app.lock.model.Credential;
import app.lock.model.DeviceFlags;
import app.lock.model.LockConfig;
import app.lock.model.LockOptions;
import app.lock.model.PermissionFlags;
import app.pms.convert.PmsScheduleMapper;
import app.schedule.ScheduleSettings;
import codec.bytes.ByteString;
import config.ValidityConfigParser;
import fingerprint.FingerprintCapture;
import app.pms.model.RecordStore;

import java.util.HashMap;

public class ArgoUserMapper {

    /**
     * Optional fingerprint capture; while it is null, no policy is added to the built config.
     */
    private FingerprintCapture template;

    public void setTemplate(FingerprintCapture template) {
        this.template = template;
    }

    public LockConfig toUser(HashMap<String, Object> argoUser) {
        HashMap userId = (HashMap) argoUser.get("argoUserId");
        Credential credential = new CredentialMapper().toCredential(userId);

        HashMap userOptions = (HashMap) argoUser.get("argoUserOptions");
        PermissionFlags permissions = new UserOptionsMapper().toUserOptions(userOptions);

        ScheduleSettings vfuProfileParser = null;

        // This flag also decides later whether withDeviceFlags is applied, which is why the else
        // branch may reassign it.
        boolean hasExtraPinOptions = (boolean) argoUser.get("hasExtraPinOptions");
        DeviceFlags deviceFlags = null;
        if (hasExtraPinOptions) {
            HashMap extraPinOptions = (HashMap) argoUser.get("extraPinOptions");
            PinOptionsMapper pinOptionsMapper = new PinOptionsMapper();
            deviceFlags = pinOptionsMapper.fromMap(extraPinOptions);
        } else {
            // With no options map but an extra pin present, default flags (both false) are used,
            // and the flag is forced true so they are still applied; for example
            // hasExtraPinOptions=false and hasExtraPin=true gives defaultOptions().
            boolean hasExtraPin = (boolean) argoUser.get("hasExtraPin");
            if (hasExtraPin) {
                hasExtraPinOptions = true;
                PinOptionsMapper pinOptionsMapper = new PinOptionsMapper();
                deviceFlags = pinOptionsMapper.defaultOptions();
            }
        }

        boolean hasTimeProfile = (boolean) argoUser.get("hasTimeProfile");
        RecordStore timeProfile = null;
        if (hasTimeProfile) {
            HashMap pmsTimeout = (HashMap) argoUser.get("timeProfile");
            PmsScheduleMapper deviceParametersMapper = new PmsScheduleMapper();
            timeProfile = deviceParametersMapper.fromMap(pmsTimeout);
        }

        boolean hasVfuProfileParser = (boolean) argoUser.get("hasVfuProfile");
        if (hasVfuProfileParser) {
            HashMap vfuProfile = (HashMap) argoUser.get("vfuProfile");
            ValidityConfigParser validity = new ValidityConfigParser();
            vfuProfileParser = validity.parse(vfuProfile);
        }

        // The builder starts from the credential and the description text; a missing "description"
        // key throws on toString.
        LockConfig.LockConfigBuilder lockConfigBuilder = ClientHolder.getInstance().getSettingsStore()
                .newRuleBuilder(credential)
                .withName(argoUser.get("description").toString());

        lockConfigBuilder.withPermissions(permissions);

        boolean hasPublicKey = (boolean) argoUser.get("hasPublicKey");
        if (hasPublicKey) {
            // The public key arrives as a hex string and is decoded to raw bytes before it is
            // stored.
            lockConfigBuilder.withKey(ByteString.fromHex(
                    argoUser.get("publicKey").toString()
            ).toArray());
        }
        // The same "hasExtraPin" flag is read again here to attach the pin text itself, separately
        // from its options.
        boolean hasExtraPin = (boolean) argoUser.get("hasExtraPin");
        if (hasExtraPin) {
            lockConfigBuilder.withFirmwareVersion(argoUser.get("extraPin").toString());
        }
        if (hasExtraPinOptions) {
            lockConfigBuilder.withDeviceFlags(deviceFlags);
        }
        if (hasTimeProfile) {
            lockConfigBuilder.withAccessRecord(timeProfile);
        }
        if (hasVfuProfileParser) {
            lockConfigBuilder.withAuthMaterial(vfuProfileParser);
        }
        boolean hasRfidUid = (boolean) argoUser.get("hasRfidUid");
        if (hasRfidUid) {
            lockConfigBuilder.withData(ByteString.fromHex(argoUser.get("rfidUidAsHexString").toString()).toArray());
        }
        // This depends only on whether setTemplate was called, not on any key in the map.
        if (this.template != null) {
            lockConfigBuilder.withPolicy(this.template.getImage());
        }
        boolean hasPassword = (boolean) argoUser.get("hasPassword");
        if (hasPassword) {
            lockConfigBuilder.withSerial(argoUser.get("password").toString());
        }
        boolean hasOptionsExt = (boolean) argoUser.get("hasOptionsExt");
        if (hasOptionsExt) {
            HashMap userOptionsExt = (HashMap) argoUser.get("argoUserOptionsExt");
            UserOptionsExtMapper optionsExtMapper = new UserOptionsExtMapper();
            LockOptions lockOptions = optionsExtMapper.toOptionsExt(userOptionsExt);
            lockConfigBuilder.withLockOptions(lockOptions);
        }
        boolean hasDeviceAddress = (boolean) argoUser.get("hasDeviceAddress");
        if (hasDeviceAddress) {
            // Colons are stripped before the credential is created, so "AA:BB:CC" becomes
            // "AABBCC".
            String address = argoUser.get("deviceAddress").toString().replace(":", "");
            lockConfigBuilder.withSecret(ClientHolder.getInstance().getSettingsStore().newConfig().createCredential(address));
        }

        return lockConfigBuilder.build();
    }
}
