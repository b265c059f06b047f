package app.scan.executor;

import api.Blob;
import sdk.reader.ReaderConnection;
import sdk.reader.ReaderSettings;

import java.util.concurrent.Future;

/**
 * Starts reader sessions.
 */
public interface ScanStarter {

   /**
    * Starts a session with the given device.
    * @param device device to open session with
    * @param settings reader-specific settings
	 * @return future result with the reader connection
	 */
   Future<ReaderConnection> start(Blob device, ReaderSettings settings);
}
