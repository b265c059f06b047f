/*
 * Lists FirmwareVersion entries and FirmwareInfo items, tests whether a version is present and
 * sets a developer-mode flag. submit starts work on an item with a listener and returns a Future
 * that resolves to a FirmwareVersion.
 */
package device3;

import app.firmware.FirmwareUpdateListener;
import device.FirmwareInfo;
import device.FirmwareVersion;

import java.util.concurrent.Future;

public interface ProfileStore {
	
	public FirmwareVersion[] getEntries();
	
	public FirmwareInfo[] getItems();
	
	public boolean contains(FirmwareVersion id);

	public boolean isActive();
	
	public void setDeveloperMode(boolean developerMode);

	public Future<FirmwareVersion> submit(FirmwareInfo entry, FirmwareUpdateListener listener);

}
