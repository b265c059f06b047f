package app.device.command;

import app.convert3.Converter;
import app.device.Uint16;
import dpvalue.Descriptor;
import engine.Engine;
import errors2.FailedResponseException;
import errors2.KeyedException;
import errors2.MissingKeyException;
import errors2.NotFoundException;
import item.schema.ItemDefinition;
import lombok.SneakyThrows;
import script.exception.OpcodeException;
import script.exception.ScriptException;
import device3.DeviceStateException;
import device3.StatusCode;
import validation.ParameterHandler;

final class ReadCfgParamTask extends DeviceTask {

    public static final Uint16 TYPE = Uint16.TWO;

    private final Uint16 cfgParam;

    ReadCfgParamTask(Engine session,
                     Uint16 cfgParam) {
        super(session);
        this.cfgParam = cfgParam;
    }

    /**
     * Executes the cfg i/o request and converts the resulting raw descriptor into a typed [ItemDefinition].
     *
     * @return the parsed parameter value
     */
    @SneakyThrows
    private ItemDefinition readCfgParam() {
        ParameterHandler handler = session.getResult();
        // Without a parameter handler the read cannot happen, and the method ends in
        // CMD_UNSUPPORTED.
        if (handler != null) {
            /*
             * Process param request and convert result into a typed parameter value.
             */
            Descriptor descriptor;
            try {
                /*
                 * Read the raw descriptor for the requested parameter; throws if the request fails.
                 */
                descriptor = handler.process(cfgParam);
            } catch (MissingKeyException e) {
                // A MissingKeyException maps to KEY_NOT_FOUND and a NotFoundException to
                // TYPE_MISMATCH. KeyedException is matched last as the generic case.
                throw new DeviceStateException(StatusCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND, "failed to read cfg param - " + e.getMessage(), e);
            } catch (NotFoundException e) {
                throw new DeviceStateException(StatusCode.CMD_EC_CFG_PARAM_TYPE_MISMATCH, "failed to read cfg param - " + e.getMessage(), e);
            } catch (FailedResponseException e) {
                // If the cause is a ScriptException, the result is CFG_GENERIC. Another opcode
                // cause is rethrown as is, and no cause gives CFG_GENERIC.
                OpcodeException opCode = (OpcodeException) e.getCause();
                if (opCode instanceof ScriptException) {
                    throw new DeviceStateException(StatusCode.CMD_EC_CFG_GENERIC, "failed to read cfg param - " + e.getMessage(), e);
                }
                // @SneakyThrows lets this opcode exception leave without a throws clause.
                if (opCode != null) throw opCode;
                throw new DeviceStateException(StatusCode.CMD_EC_CFG_GENERIC, "failed to read cfg param - " + e.getMessage(), e);
            } catch (KeyedException e) {
                throw new DeviceStateException(StatusCode.CMD_EC_CFG_GENERIC, "failed to read cfg param - " + e.getMessage(), e);
            }
            Converter provider = session.getWatcher();
            try {
                return provider.toDefinition(descriptor);
            } catch (IllegalArgumentException e) {
                // A descriptor the converter rejects is reported as an unsupported cfgParamInfo.
                throw new DeviceStateException(StatusCode.CMD_EC_CFG_GENERIC, "failed to read cfg param - unsupported cfgParamInfo", e);
            }

        }
        throw new DeviceStateException(StatusCode.CMD_UNSUPPORTED, "unsupported - no compatible cfg i/o handler available");
    }

    @Override
    protected final Object execute() { return readCfgParam(); }

    /**
     * Needs level TWO and master mode.
     */
    @Override
    protected final Uint16 requiredLevel() { return TYPE; }

    @Override
    protected final boolean requiresMasterMode() { return true; }
}
