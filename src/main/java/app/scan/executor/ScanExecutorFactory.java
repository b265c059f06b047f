package app.scan.executor;

import api.Blob;
import sdk.reader.ConnectionException;
import sdk.reader.ReaderSettings;

import java.util.concurrent.ExecutorService;

/**
 * Factory for scan sessions.
 */
public interface ScanExecutorFactory {

	/**
	 * Creates a session with the given device.
	 *
	 * @param device device to open session with
	 * @param settings reader settings
    * @param pool   thread pool to execute futures with
	 */
	ScanSession create(Blob device, ReaderSettings settings, ExecutorService pool) throws ConnectionException;
}
