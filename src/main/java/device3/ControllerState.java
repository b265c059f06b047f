/*
 * Describes a controller's state: status flags, access checks per AuthMethod, cached schedule
 * settings, and operations on credentials, fingerprint data and LockConfig records, plus save and
 * restart. The record, credential, count and log operations, and save and restart, declare
 * DeviceStateException and InterruptedException. The flag and accessor methods declare none.
 */
package device3;

import app.lock.model.AuthMethod;
import app.lock.model.Credential;
import app.lock.model.LockConfig;
import app.lock.model.PermissionFlags;
import app.schedule.ScheduleSettings;
import app.firmware.FirmwareUpdateListener;
import device.WhitelistEvent;
import fingerprint.FingerprintCapture;
import fingerprint.FingerprintTemplate;
import app.pms.model.RecordStore;

import java.util.List;
import java.util.Map;

public interface ControllerState {

	public RecordStore getRecordStore();

	public boolean isValid();
	
	public boolean isBusy();
	
	public boolean isDirty();

	public boolean hasAccess(AuthMethod authMethod);

	public ScheduleSettings getCache();

	public boolean isRunning();

	public boolean isEnabled();

	public boolean isOpen();

	public boolean isSynced();

	/**
	 * The result maps each AuthMethod to an Integer count.
	 */
	public Map<AuthMethod, Integer> getCounts() throws DeviceStateException, InterruptedException;

	public boolean isConnected();

	public boolean isLocked();

	public PermissionFlags getConfig();

	public boolean isPaused();
	
	public List<Credential> listIds(WhitelistEvent type) throws DeviceStateException,InterruptedException;

	public FingerprintCapture getDetails(Credential key) throws DeviceStateException, InterruptedException;

	public List<FingerprintTemplate> listLogs(WhitelistEvent entryType) throws DeviceStateException,InterruptedException;
	
	/**
	 * updateBatch, listRecords and storeBatch each take a FirmwareUpdateListener along with their
	 * data.
	 */
	public void updateBatch(List<Credential> idList, FirmwareUpdateListener listener) throws DeviceStateException, InterruptedException;

	public void applyChanges(List<Credential> changes) throws DeviceStateException, InterruptedException;
	
	public List<LockConfig> listRecords(FirmwareUpdateListener listener) throws DeviceStateException, InterruptedException;

	public LockConfig getRecord(Credential key) throws DeviceStateException, InterruptedException;

	/**
	 * The second parameter has the FingerprintCapture type that getDetails returns.
	 */
	public LockConfig mergeRecord(LockConfig changes, FingerprintCapture listener) throws DeviceStateException, InterruptedException;

	public List<LockConfig> listEvents() throws DeviceStateException, InterruptedException;

	public void storeBatch(List<LockConfig> recordList, FirmwareUpdateListener listener) throws DeviceStateException, InterruptedException;
	
	public void removeBatch(List<LockConfig> recordList) throws DeviceStateException, InterruptedException;
	
	public void save() throws DeviceStateException, InterruptedException;

	public void restart() throws DeviceStateException, InterruptedException;

}
