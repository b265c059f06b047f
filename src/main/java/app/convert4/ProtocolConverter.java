package app.convert4;

import access.AccessDescriptor;
import access.AccessFlags;
import access.AccessPolicy;
import access.ConfigFlags;
import access.FlagBits;

import app.device.Uint16;

import config.ConfigResult;

import device.Connectable;
import device.DeviceAddress;
import device.DeviceGeneration;
import device.DeviceModel;
import device.FingerprintLevel;
import device.ManufacturerData;
import device.OperatingMode;
import device.Settings;
import device.WhitelistEvent;

import device3.StatusCode;

import messages.EventCode;

import frame.FrameHeader;

import mode.ModeCode;

import response.ResponseFrame;

/**
 * Adds protocol-level conversions between access, device, configuration, event, response and frame
 * types on top of the address mappings.
 */
public interface ProtocolConverter extends Converter {

    DeviceModel toDeviceModel(AccessDescriptor descriptor);
    ModeCode toModeCode(OperatingMode modeType);
    ConfigResult toConfigResult(Settings settings);
    FingerprintLevel toFingerprintLevel(Uint16 type);
    WhitelistEvent toWhitelistEvent(EventCode code);
    StatusCode toStatusCode(ResponseFrame response);
    ManufacturerData toManufacturerData(AccessFlags flags);
    /**
     * Only this address variant takes a device generation; toDeviceAddressFromConfig takes none.
     */
    DeviceAddress toDeviceAddress(AccessPolicy header, FlagBits flags, DeviceGeneration generation);
    DeviceAddress toDeviceAddressFromConfig(AccessPolicy header, ConfigFlags flags);
    Connectable toConnectable(FrameHeader header);
    /**
     * Returns a builder for Settings, the type toConfigResult accepts.
     */
    Settings.Builder newSettingsBuilder();
}
