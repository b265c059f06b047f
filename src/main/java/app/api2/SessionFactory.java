/*
 * Declares two ways to open a reader session, one driven by a callback and one by a result
 * listener; each returns a ReaderListener.
 */
package app.api2;

import app.callback.ReaderCallback;
import app.scan2.ResultListener;
import reader.api.ReaderListener;

public interface SessionFactory {
    ReaderListener openSession(ReaderCallback callback);

    ReaderListener openSessionWithConfig(ResultListener config);
}
