package app.scheduler;

import access.AccessFlags;
import access.AccessPolicy;
import access.ConfigFlags;
import device.DeviceModel;

/**
 * Reads the fields of a lock's advertisement; each find returns null when its field is absent or
 * does not decode.
 */
public interface Scheduler {

	AccessFlags findValueType(int[] values);

	AccessPolicy findLengthType(int[] values);

	ConfigFlags findClassType(int[] values);

	DeviceModel findTagType(int[] values);
}
