/*
 * Manages LockConfig schedules. newSchedule creates one and declares no checked exceptions. Every
 * other call declares DeviceStateException and InterruptedException. add and update return a
 * LockConfig, and delete takes a Credential and returns a boolean.
 */
package device3;

import app.lock.model.Credential;
import app.lock.model.LockConfig;

import java.util.List;

public interface ScheduleManager {

	public boolean deleteSchedule(Credential lockConfig) throws DeviceStateException, InterruptedException;

	public List<LockConfig> listSchedules() throws DeviceStateException, InterruptedException;

	public LockConfig updateSchedule(LockConfig lockConfig) throws DeviceStateException, InterruptedException;

	public LockConfig addSchedule(LockConfig lockConfig) throws DeviceStateException, InterruptedException;

	public LockConfig newSchedule();

	public void clear() throws DeviceStateException, InterruptedException;
}
