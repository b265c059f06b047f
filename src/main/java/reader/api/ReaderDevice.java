package reader.api;

import app.ble.ConnectionSettings;
import errors.ReadTimeoutException;
import errors.WriteException;

/**
 * Reader device contract. addListener can fail with read-timeout or write errors.
 */
public interface ReaderDevice {

	// ++++ Interface ++++
	
	boolean isOpen();
	boolean isConnected();
	ReaderCommand createCommand(ConnectionSettings settings);
	boolean isBusy();
	void addListener(ReaderListener listener) throws ReadTimeoutException, WriteException;
	boolean isEnabled();
	
}
