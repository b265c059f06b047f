/*
 * Adapts access, frame, mode and response values to the device-side interfaces that
 * ProtocolConverter requires. Enum-like values pass through one converter object per pair of
 * types, built once per factory and reused on every call. Object values are wrapped in small
 * package-private adapters that keep the source value. Methods that build a wrapper return null
 * for null input, while methods that only delegate pass null on to their converter unchanged.
 */
package app.convert;

import access.AccessFlags;
import access.AccessPolicy;
import access.ConfigFlags;
import device.DeviceModel;
import access.FlagBits;
import access.Grade;
import access.MacAddress;
import access.Priority;
import access.Uint8Value;
import app.convert4.ProtocolConverter;
import app.device.Uint16;
import device.BatteryLevel;
import device.Connectable;
import device.ControllerRole;
import device.Credential;
import device.DeviceGeneration;
import device.DeviceStatus;
import device.FingerprintLevel;
import device.ManufacturerData;
import device.OperatingMode;
import device.Settings2;
import device.WhitelistEvent;
import device3.StatusCode;
import messages.EventCode;
import frame.FrameHeader;
import app.wrapper.EnumConverter;
import app.wrapper.EnumMapper;
import app.wrapper.Values;
import mode.ModeCode;
import response.ResponseFrame;
import settings.SettingsData;

public final class ApiFactory implements ProtocolConverter {

    /**
     * Converts Uint8Value to BatteryLevel and is used only for the policy kind in both
     * toDeviceStatus overloads.
     */
    private final EnumConverter<Uint8Value, BatteryLevel> keyTypeConverter = new LevelConverter();
    private final EnumConverter<Grade, ControllerRole> paramsConverter = new RoleConverter();
    private final EnumConverter<DeviceModel, device.DeviceModel> keyDataConverter = new ProductTypeConverter();
    /**
     * Converts Uint16 to FingerprintLevel and is shared by toFingerprintLevel and by the header
     * payload in toConnectable.
     */
    private final EnumConverter<Uint16, FingerprintLevel> fingerprintConverter = new FlagConverter();
    private final EnumConverter<EventCode, WhitelistEvent> keysetConverter = new EventTypeConverter();
    private final EnumConverter<ResponseFrame, StatusCode> signatureConverter = new ResultCodeConverter();
    /**
     * This is the only EnumMapper here, and it runs from OperatingMode back to ModeCode through
     * map rather than convert.
     */
    private final EnumMapper<ModeCode, OperatingMode> genericConverter = new ModeConverter();
    /**
     * Converts Priority to DeviceGeneration; only the ConfigFlags overload of toDeviceStatus uses
     * it, because the other overload receives a generation directly.
     */
    private final EnumConverter<Priority, DeviceGeneration> formatConverter = new GenerationConverter();

    @Override
    public final Credential toCredential(app.ble.MacAddress input) {
        if (input == null) return null;
        // The address is rebuilt from its raw value as an access.MacAddress, so both overloads end
        // in the same kind of SerializedWrapper.
        return new app.convert.SerializedWrapper(new MacAddress(input.getValue()));
    }

    @Override
    public final Credential toCredential(MacAddress input) {
        if (input == null) return null;
        return new app.convert.SerializedWrapper(input);
    }

    @Override
    public final FingerprintLevel toFingerprintLevel(Uint16 input) {
        return fingerprintConverter.convert(input);
    }

    @Override
    public final ManufacturerData toManufacturerData(AccessFlags input) {
        if (input == null) return null;
        return new SimpleWrapper(input);
    }

    @Override
    public final WhitelistEvent toWhitelistEvent(EventCode input) {
        return keysetConverter.convert(input);
    }

    @Override
    public final DeviceStatus toDeviceStatus(AccessPolicy policy, ConfigFlags flags) {
        if (policy == null) return null;
        // A missing ConfigFlags counts as all flags cleared: each boolean falls back to false and
        // the mode to Priority.ZERO, so a policy alone still yields a full status.
        final boolean isAudited = flags != null && flags.getFlagC();
        final boolean isEncrypted = flags != null && flags.getFlagB();
        final boolean keyA = flags != null && flags.getFlagE();
        // Priority.ZERO still goes through formatConverter, so the generation used for missing
        // flags is whatever that converter maps ZERO to.
        final Priority keySize = flags != null ? flags.getMode() : Priority.ZERO;
        // DeviceStatusImpl takes its booleans by position, so this order must match its constructor.
        // Swapping two of them still compiles.
        return new app.convert.DeviceStatusImpl(
                formatConverter.convert(keySize),
                paramsConverter.convert(policy.getMode()),
                new app.convert.FlagsWrapper(policy.getScope()),
                keyTypeConverter.convert(policy.getKind()),
                policy.isEnabled(),
                keyA,
                isAudited,
                policy.isStrict(),
                isEncrypted,
                policy.isAudited());
    }

    /**
     * Works like the ConfigFlags overload, except that the caller supplies the generation and the
     * three booleans come from bits 6, 7 and 5 of FlagBits, each false when flags is null.
     */
    @Override
    public final DeviceStatus toDeviceStatus(AccessPolicy policy, FlagBits flags, DeviceGeneration keySize) {
        if (policy == null) return null;
        final boolean isAudited = flags != null && flags.isBit6();
        final boolean isEncrypted = flags != null && flags.isBit7();
        final boolean keyA = flags != null && flags.isBit5();
        // Arguments take the same positions as in the other overload; keySize is passed through
        // unchecked.
        return new app.convert.DeviceStatusImpl(
                keySize,
                paramsConverter.convert(policy.getMode()),
                new app.convert.FlagsWrapper(policy.getScope()),
                keyTypeConverter.convert(policy.getKind()),
                policy.isEnabled(),
                keyA,
                isAudited,
                policy.isStrict(),
                isEncrypted,
                policy.isAudited());
    }

    @Override
    public final StatusCode toStatusCode(ResponseFrame input) {
        return signatureConverter.convert(input);
    }

    @Override
    public final ModeCode toModeCode(OperatingMode input) {
        return genericConverter.map(input);
    }

    @Override
    public final device.DeviceModel toDeviceModel(DeviceModel deviceModel) {
        return keyDataConverter.convert(deviceModel);
    }

    @Override
    public final Settings2.SettingsBuilder newSettingsBuilder() {
        // Each call returns a new builder, so settings built from separate calls share no builder
        // state.
        return new KeyTemplateWrapper.Builder();
    }

    @Override
    public final SettingsData toSettings(Settings2 settings) {
        return Values.unwrap(settings);
    }

    @Override
    public final MacAddress toMacAddress(Credential device) {
        return Values.unwrap(device);
    }

    @Override
    public final Connectable toConnectable(FrameHeader header) {
        if (header == null) return null;
        // keyId stays null unless hasPayload is true, so the payload is read only when the header
        // reports one.
        FingerprintLevel keyId = null;
        if (header.hasPayload()) {
            Uint16 flags = header.getPayload();
            keyId = fingerprintConverter.convert(flags);
        }
        return new ParamsWrapper(header, keyId);
    }
}
