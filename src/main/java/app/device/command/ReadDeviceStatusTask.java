package app.device.command;

import app.device.Uint16;
import app.device.command.BluetoothManager2.ReaderCallback;
import app.format.spi.Document;
import app.lock.model.LockConfig;
import codec.values.CardProfile;
import device3.DeviceStateException;
import device3.StatusCode;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class ReadDeviceStatusTask extends DeviceTask {

    public static final Uint16 TYPE = Uint16.SEVEN;

    private final ReaderCallback callback;
    private final CardProfile device;

    ReadDeviceStatusTask(Engine session,
                         CardProfile device,
                         ReaderCallback callback) {
        super(session);

        // The device is required. The callback may be null.
        if (device == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.device = device;
        this.callback = callback;
    }

    private LockConfig readStatus() throws RuntimeFailure,
                                           ScriptException,
                                           InvalidOpcodeException,
                                           OpcodeFailureException,
                                           OpcodeIoException,
                                           OpcodeParseException,
                                           DeviceStateException {
        Document document = session.getCallbacks();
        try {
            // Script code 87 while attaching becomes CMD_UNSUPPORTED. Every other script failure
            // propagates unchanged.
            document.attach(device);
        } catch (ScriptException e) {
            if (e.getScript().getCode() == 87) {
                throw new DeviceStateException(StatusCode.CMD_UNSUPPORTED, "device is not a BTR peripheral", e);
            }
            throw e; // pass through to upper layers
        }
        // The lookup uses the user id of the device just attached, so attach must come first.
        CardProfile profile = document.lookup(device.getUserId());
        // Here a mapper IllegalArgumentException is not caught, unlike in the list task.
        LockConfig status = session.getStorage().toModel(profile);

        ReaderCallback task = callback;
        // The callback fires only after the lookup and the mapping have both succeeded. Any
        // failure skips it.
        if (task != null) {
            task.complete();
        }
        return status;
    }

    @Override
    protected final Object execute() throws RuntimeFailure,
                                            ScriptException,
                                            InvalidOpcodeException,
                                            OpcodeFailureException,
                                            OpcodeIoException,
                                            OpcodeParseException,
                                            DeviceStateException  {
        return readStatus();
    }

    @Override
    protected final Uint16 requiredLevel() { return TYPE; }

    @Override
    protected final boolean requiresMasterMode() { return true; }
}
