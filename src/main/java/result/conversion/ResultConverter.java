package result.conversion;

import app.transport.listener.ResultListener;
import reader.api.ReaderDevice;

/**
 * Provides a 'result listener' for a device.
 */
public interface ResultConverter {

	/**
	 * Creates an instance of 'result listener' assigned to specified device.
	 *
	 * @param device the device to retrieve data from.
	 *
	 * @return an instance of listener assigned to specified device.
	 */
	ResultListener convert(ReaderDevice device);
}
