package app.device.command;

import app.device.Uint16;
import app.device.command.BluetoothManager2.ReaderCallback;
import app.format.spi.Document;
import codec.values.UserId;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class ProbeDeviceTask extends DeviceTask {
    public static final Uint16 TYPE = Uint16.SEVEN;

    private final ReaderCallback callback;
    private final UserId device;

    ProbeDeviceTask(Engine session,
                    UserId device,
                    ReaderCallback callback) {
        super(session);

        // The device id is required. The callback may be null.
        if (device == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.device = device;
        this.callback = callback;
    }

    private Boolean checkDevice() throws RuntimeFailure,
                                         ScriptException,
                                         InvalidOpcodeException,
                                         OpcodeFailureException,
                                         OpcodeIoException,
                                         OpcodeParseException {
        Document document = session.getCallbacks();
        try {
            // Script code 64 during removal yields FALSE instead of an error. Any other code
            // propagates.
            document.remove(device);
        } catch (ScriptException e) {
            if (e.getScript().getCode() != 64) {
                throw e; // pass through to upper layers
            }
            return Boolean.FALSE;
        }

        // The callback runs only after a successful removal, never on the FALSE path.
        ReaderCallback task = callback;
        if (task != null) {
            task.complete();
        }
        return Boolean.TRUE;
    }

    @Override
    protected final Object execute() throws RuntimeFailure,
                                            ScriptException,
                                            InvalidOpcodeException,
                                            OpcodeFailureException,
                                            OpcodeIoException,
                                            OpcodeParseException {
        return checkDevice();
    }

    @Override
    protected final Uint16 requiredLevel() { return TYPE; }

    @Override
    protected final boolean requiresMasterMode() { return true; }
}
