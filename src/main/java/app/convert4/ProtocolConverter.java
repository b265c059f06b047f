/*
 * Extends the credential and address conversions with mappings from device, message, frame and
 * response types to app-side types such as settings, mode codes, status codes and device status.
 * Each method is a single stateless mapping, so callers can use them in any order. Settings go
 * through the builder from newSettingsBuilder before toSettings consumes them.
 */
package app.convert4;

import access.AccessFlags;
import access.AccessPolicy;
import access.ConfigFlags;
import access.FlagBits;

import app.device.Uint16;

import settings.SettingsData;

import device.Connectable;
import device.DeviceStatus;
import device.DeviceGeneration;
import device.DeviceModel;
import device.FingerprintLevel;
import device.ManufacturerData;
import device.OperatingMode;
import device.Settings2;
import device.WhitelistEvent;

import device3.StatusCode;

import messages.EventCode;

import frame.FrameHeader;

import mode.ModeCode;

import response.ResponseFrame;

public interface ProtocolConverter extends Converter {

    /**
     * Input and output share the DeviceModel type, so this maps one model value to another rather
     * than changing its type.
     */
    DeviceModel toDeviceModel(DeviceModel deviceModel);
    ModeCode toModeCode(OperatingMode modeType);
    SettingsData toSettings(Settings2 settings);
    FingerprintLevel toFingerprintLevel(Uint16 type);
    WhitelistEvent toWhitelistEvent(EventCode code);
    StatusCode toStatusCode(ResponseFrame response);
    ManufacturerData toManufacturerData(AccessFlags flags);
    /**
     * Only this status variant takes a device generation; the config variant takes none.
     */
    DeviceStatus toDeviceStatus(AccessPolicy header, FlagBits flags, DeviceGeneration generation);
    /**
     * This overload derives the status from the policy header and config flags alone, with no
     * access flag bits.
     */
    DeviceStatus toDeviceStatus(AccessPolicy header, ConfigFlags flags);
    Connectable toConnectable(FrameHeader header);
    /**
     * Returns a builder for Settings2, the type toSettings accepts.
     */
    Settings2.SettingsBuilder newSettingsBuilder();
}
