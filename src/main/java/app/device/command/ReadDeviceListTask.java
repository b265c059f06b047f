package app.device.command;

import app.device.Uint16;
import app.format.spi.Document;
import app.lock.model.LockConfig;
import codec.values.CardProfile;
import codec.values.UserId;
import device3.DeviceStateException;
import engine.Engine;
import error.RuntimeFailure;
import java.util.ArrayList;
import java.util.List;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class ReadDeviceListTask extends DeviceTask {

    public static final Uint16 TYPE = Uint16.SEVEN;

    ReadDeviceListTask(Engine session) {
        super(session);
    }

    private List<LockConfig> queryDevices() throws RuntimeFailure,
                                                   ScriptException,
                                                   InvalidOpcodeException,
                                                   OpcodeFailureException,
                                                   OpcodeIoException,
                                                   OpcodeParseException,
                                                   DeviceStateException  {
        Document document = session.getCallbacks();
        List<LockConfig> results = new ArrayList<>();

        UserId[] items;
        try {
            items = document.getItems();
        } catch (ScriptException e) {
            // Script codes 7 and 87 give an empty list instead of an error. Any other code is
            // rethrown unchanged.
            switch (e.getScript().getCode()) {
                case 7:
                    return results;
                case 87:
                    return results;
                default:
                    throw e;
            }
        }
        for (UserId item : items) {
            // Cancellation is checked once per item, before its lookup.
            checkCanceled();
            CardProfile profile = document.lookup(item);
            try {
                LockConfig option = session.getStorage().toModel(profile);
                results.add(option);
            } catch (IllegalArgumentException ignored) {}
        }
        return results;
    }

    @Override
    protected final Object execute() throws RuntimeFailure,
                                            ScriptException,
                                            InvalidOpcodeException,
                                            OpcodeFailureException,
                                            OpcodeIoException,
                                            OpcodeParseException,
                                            DeviceStateException {
        return queryDevices();
    }

    /**
     * Listing needs level SEVEN and master mode.
     */
    @Override
    protected final Uint16 requiredLevel() { return TYPE; }

    @Override
    protected final boolean requiresMasterMode() { return true; }
}
