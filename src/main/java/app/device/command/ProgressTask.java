/*
 * Wraps DeviceTask.call with listener callbacks: onStart, progress updates and onFinish are posted
 * to a Handler on the main looper, so the listener runs on the main thread. A null listener turns
 * off every callback.
 */
package app.device.command;

import android.os.Handler;
import android.os.Looper;
import app.firmware.FirmwareUpdateListener;
import device3.DeviceStateException;
import engine.Engine;

abstract class ProgressTask extends DeviceTask {

    private final FirmwareUpdateListener listener;
    private final Handler handler;
    

    ProgressTask(Engine session, FirmwareUpdateListener listener) {
        super(session);
        
        this.listener = listener;
        // The handler exists only when there is a listener, and every post checks the listener
        // first.
        this.handler = (listener != null) ? new Handler(Looper.getMainLooper()) : null;
    }
    
    private void dispatchProgress(int value, int total) {
        listener.onProgress(value, total);
    }
    
    @Override
    public Object call() throws DeviceStateException {
        if (this.listener != null)
            this.handler.post(this.listener::onStart);;

        try {
            return super.call();
        }
        finally {
            // Posted from finally, so onFinish follows onStart on success and on failure alike.
            if (this.listener != null)
                this.handler.post(this.listener::onFinish);;
        }
    }

    final void postProgress(int value, int total) {
        if (listener == null)
            return;
        
        final ProgressTask self = this;
        
        // The values are captured at call time, and updates arrive on the main thread in the order
        // they were posted.
        this.handler.post(() -> self.dispatchProgress(value, total));;
    }

}
