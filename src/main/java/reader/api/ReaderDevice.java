package reader.api;

import app.ble.ConnectionSettings;
import errors.ConnectionException;
import errors.ReadTimeoutException;
import errors.WriteException;

/**
 * Reader device contract. addListener can fail with read-timeout or write errors, and
 * createCommand with a connection error.
 */
public interface ReaderDevice {

	// ++++ Interface ++++
	
	boolean isOpen();
	boolean stopScan();
	ReaderCommand createCommand(ConnectionSettings settings) throws ConnectionException;
	boolean isBusy();
	void addListener(ReaderListener listener) throws ReadTimeoutException, WriteException;
	boolean isEnabled();
	
}
