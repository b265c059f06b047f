/*
 * Connection-level entry point. It hands out the schedule, user-table, profile and
 * controller-state objects, and reads and writes config strings by key. It also runs or sends
 * commands, reconnects or selects a device by id, and registers EventListener callbacks. Device
 * reads, writes and commands declare DeviceStateException and InterruptedException, while the
 * component getters declare none.
 */
package device3;

import app.lock.model.LockInfo;
import device.Credential;
import device.Connectable;
import device.DeviceStatus;
import device.FingerprintLevel;
import device.OperatingMode;
import device.Settings2;

import java.util.concurrent.Future;

public interface DeviceConnection {

	public ScheduleManager getScheduleManager();

	public UserTable getUserTable();

	public ProfileStore getProfileStore();

	public Credential getCommandInfo();

	public String readString(OperatingMode operatingMode) throws DeviceStateException, InterruptedException;

	public String readConfigString(OperatingMode operatingMode, String cfgParamKey) throws DeviceStateException, InterruptedException;

	FingerprintLevel getStatus();

	public LockInfo readRecord(String cfgParamKey) throws DeviceStateException, InterruptedException;;
	
	public LockInfo readEvents() throws DeviceStateException, InterruptedException;
	
	/**
	 * The value is written as a String under the same key form that readConfigString and
	 * readRecord take.
	 */
	public void writeConfig(String cfgParamKey, String value) throws DeviceStateException, InterruptedException;

	public boolean isUpdating();

	public boolean isReady() throws DeviceStateException, InterruptedException;

	public Connectable runCommand(Credential request) throws DeviceStateException, InterruptedException;

	public void sendCommand(Settings2 commandType) throws DeviceStateException, InterruptedException;

	public void updateParameter(Settings2 commandType, String s) throws  DeviceStateException, InterruptedException;

	public void reconnect() throws InterruptedException, DeviceStateException;

	public void selectDevice(String deviceId) throws InterruptedException, DeviceStateException;

	public boolean isBusy();

	/**
	 * The returned FrameFactory's buildFrame can itself throw DeviceStateException.
	 */
	public FrameFactory getLastError();

	public DeviceStatus getDeviceInfo();

	ControllerState getControllerState();

	public void addListener(EventListener listener);

	/**
	 * The Future is returned at once, and its Boolean result is read through get, which blocks
	 * until it is ready.
	 */
	public Future<Boolean> requestPairing();
}
