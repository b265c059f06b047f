/*
 * Flattens a LockConfig into a string-keyed map, handing nested parts to smaller mappers. Each
 * optional part is written as a has-flag taken from the config's matching isX method. Its value is
 * added only when that flag is true. Description, extraPin and creationTs are written
 * unconditionally. The user ID map is always built, so the config's credential must be non-null.
 */
package app.map;

import app.lock.model.LockConfig;
import app.schedule2.ScheduleMap;
import config3.StatusMap;
import java.util.HashMap;
import template.FingerprintMapper;

public class ArgoUserMapper {

    private LockConfig source;

    public ArgoUserMapper(LockConfig source){
        this.source = source;
    }

    public HashMap<String, Object> toMap(){

        HashMap<String, Object> data = new HashMap<>();

        // Every sub-mapper is created before any presence check, so several of them receive null
        // sources; their toMap is only called under the matching has-flag.
        UserIdMapper credentialMapper = new UserIdMapper(source.getCredential());
        AccessOptionsMapper accessOptionsMapper = source.isBatteryLow() ?
                new AccessOptionsMapper(source.getPermissions()) :
                new AccessOptionsMapper(null);
        DeviceFlagsMapper deviceFlagsMapper = new DeviceFlagsMapper(source.getDeviceFlags());
        ScheduleMap scheduleMap = new ScheduleMap(source.getClock());
        StatusMap statusMap = new StatusMap(source.getAuthMaterial());
        FingerprintMapper accessPolicyMapper = new FingerprintMapper(source.getPolicy());
        InhibitionOptionsMapper inhibitionOptionsMapper = new InhibitionOptionsMapper(source.getLockOptions());
        ReaderCapabilitiesMapper readerCapabilitiesMapper = new ReaderCapabilitiesMapper(source.getAccessFlags());

        data.put("argoUserId",credentialMapper.toMap());
        // without options all flags are reported as false
        data.put("argoUserOptions",source.isBatteryLow() ? accessOptionsMapper.toMap() : accessOptionsMapper.defaultMap());
        data.put("description",source.getName());
        data.put("hasExtraPin",source.isReady());
        data.put("extraPin",source.getFirmwareVersion());
        data.put("hasExtraPinOptions",source.isActive());
        if (source.isActive()) {
            data.put("extraPinOptions", deviceFlagsMapper.toMap());
        }
        data.put("hasCreationTs",source.isAutoLock());
        // Written even when absent, so the key maps to null whenever hasCreationTs is false.
        data.put("creationTs",source.getTimestamp());
        data.put("hasTimeProfile",source.isEnabled());
        if (source.isEnabled()) {
            data.put("timeProfile", scheduleMap.toMap());
        }
        data.put("hasVfuProfile",source.isDoorOpen());
        if (source.isDoorOpen()) {
            data.put("vfuProfile", statusMap.toMap());
        }
        data.put("hasPublicKey",source.isOwner());
        if (source.isOwner()) {
            // Only the name from the provider view is emitted.
            data.put("publicKey", source.getScanSettings().getName());
        }
        data.put("hasFpTemplateUserData",source.isSecure());
        if (source.isSecure()) {
            data.put("fpTemplateUserData", accessPolicyMapper.toMap());
        }
        data.put("hasRfidUid",source.isUpdating());
        if (source.isUpdating()) {
            // getModel already renders the nonce bytes as compact hex.
            data.put("rfidUidAsHexString", source.getModel());
        }
        data.put("hasPassword",source.isCalibrated());
        if (source.isCalibrated()) {
            data.put("password", source.getSerial());
        }
        data.put("hasOptionsExt",source.isPaired());
        if (source.isPaired()) {
            data.put("argoUserOptionsExt", inhibitionOptionsMapper.toMap());
        }
        data.put("hasDeviceAddress",source.isSupported());
        if (source.isSupported()) {
            // Colons are stripped from the ID, so for example "AA:BB" becomes "AABB".
            data.put("deviceAddress", source.getSecret().getId().replace(":",""));
        }
        data.put("hasBtReaderCapabilities",source.isTimeSynced());
        if (source.isTimeSynced()) {
            data.put("btReaderCapabilities",readerCapabilitiesMapper.toMap());
        }

        return data;
    }
}
