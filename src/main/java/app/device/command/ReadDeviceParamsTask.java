package app.device.command;

import app.device.Uint16;
import app.error.WifiServiceException;
import app.firmware.FirmwareUpdateListener;
import app.format.spi.Builder;
import app.transport.task.AbstractTask;
import app.transport.task.BatchUploadTask;
import codec.values.Toggle;
import codec.values.UserId;
import device3.DeviceStateException;
import device3.StatusCode;
import engine.Engine;
import error.RuntimeFailure;
import java.util.List;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;
import task.execution.ProgressListener;

final class ReadDeviceParamsTask extends ProgressTask implements ProgressListener {

    public static final Uint16 TYPE = Uint16.TWO;

    private final List<UserId> devices;

    ReadDeviceParamsTask(Engine session,
                         FirmwareUpdateListener listener,
                         List<UserId> devices) {
        super(session, listener);
        this.devices = devices;
    }

    private Void readParams() throws RuntimeFailure,
                                     ScriptException,
                                     InvalidOpcodeException,
                                     OpcodeFailureException,
                                     OpcodeIoException,
                                     OpcodeParseException,
                                     DeviceStateException {
        // An empty list returns null before any builder or upload task is created.
        if (devices.isEmpty()) {
            return null;
        }
        Builder builder = session.getSink();
        // A simulated session passes null for both toggles. Otherwise the name toggle is ON and
        // the password toggle is OFF.
        Toggle nameToggle = session.isClosed() ? null : Toggle.ON;
        Toggle passwordToggle = session.isClosed() ? null : Toggle.OFF;

        AbstractTask<Integer> task = new BatchUploadTask(builder, devices, nameToggle, passwordToggle);
        // Progress from the upload task is relayed through onProgress to postProgress.
        task.setListener(this);
        try {
            runCall(task);
        } catch (WifiServiceException e) {
            throw new DeviceStateException(StatusCode.INTERNAL_ERROR, e.getMessage(), e);
        } finally {
            // The listener is detached in finally, so no progress is relayed after runCall returns
            // or throws.
            task.setListener(null);
        }
        return null;
    }

    @Override
    public final void onProgress(int complete, int total) {
        postProgress(complete, total);
    }

    @Override
    protected final Object execute() throws RuntimeFailure,
                                            ScriptException,
                                            InvalidOpcodeException,
                                            OpcodeFailureException,
                                            OpcodeIoException,
                                            OpcodeParseException,
                                            DeviceStateException {
        return readParams();
    }

    @Override
    protected final Uint16 requiredLevel() { return TYPE; }

    @Override
    protected final boolean requiresMasterMode() { return true; }
}
