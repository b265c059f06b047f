/*
 * Contract for loading an UpdateImage for a DeviceModel and FirmwareVersion, optionally showing
 * progress, and for listing FirmwareVersion entries per model and generation.
 */
package app.firmware;

import device.DeviceGeneration;
import device.DeviceModel;
import device.FirmwareVersion;

import java.io.IOException;

public interface ImageLoader {
	UpdateImage load(DeviceModel model, FirmwareVersion file, boolean showProgress) throws IOException;
	FirmwareVersion[] listEntries(DeviceModel model, DeviceGeneration generation);
}
