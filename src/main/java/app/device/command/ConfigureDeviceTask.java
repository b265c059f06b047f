package app.device.command;

import app.device.Uint16;
import app.format.spi.Transformer;
import codec.values.CardOptions;
import codec.values.ShortCode;
import codec.values.SmallCode;
import codec.values.UserId;
import device3.DeviceStateException;
import device3.StatusCode;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class ConfigureDeviceTask extends DeviceTask {

    public static final Uint16 TYPE = Uint16.ZERO;

    private final UserId device;
    private final ShortCode settings;

    ConfigureDeviceTask(Engine session,
                        UserId device,
                        ShortCode settings) {
        super(session);
        if (device == null) throw new IllegalArgumentException("'null' argument");
        if (!SmallCode.CODE_1.equals(device.getType())) {
            throw new IllegalArgumentException("invalid user id");
        }

        this.device = device;
        this.settings = settings;
    }

    @Override
    protected final Object execute() throws RuntimeFailure,
                                            ScriptException,
                                            InvalidOpcodeException,
                                            OpcodeFailureException,
                                            OpcodeIoException,
                                            OpcodeParseException,
                                            DeviceStateException {
        // Firmware level ZERO skips the version check. Any other level must be at least THREE.
        Uint16 fl = session.getResults().getFeatureLevel();

        if (!Uint16.ZERO.equals(fl)) {
            Uint16 required = Uint16.THREE;
            // The check is positive when required is above the device level. For example, level
            // TWO is rejected, and THREE or higher passes.
            if (required.compareValue(fl) > 0) {
                throw new DeviceStateException(StatusCode.CMD_UNSUPPORTED, "unsupported - device FL: " + fl + ", required: " + required);
            }
        }
        Transformer transformer = session.getSettings();

        // The update is applied before the ZERO check below, so level ZERO devices are updated
        // too.
        transformer.update(device, settings);

        // Level ZERO devices return null without reading the options back.
        if (Uint16.ZERO.equals(fl)) {
            return null;
        }
        // All other devices have their options read back and returned as device info.
        CardOptions options = transformer.readOptions(device);
        return session.getStorage().toRequestType(options);
    }

    @Override
    protected final Uint16 requiredLevel() { return TYPE; }

    @Override
    protected final boolean requiresMasterMode() { return false; }
}
