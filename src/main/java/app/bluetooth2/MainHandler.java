/*
 * On construction, creates a Handler bound to the main thread's Looper and wraps it in a local
 * AtomicReference.
 */
package app.bluetooth2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

public final class MainHandler {

	public MainHandler() {
		super();
		final AtomicReference<Handler> handler = new AtomicReference<Handler>(new Handler(Looper.getMainLooper()));
	}
	
}
