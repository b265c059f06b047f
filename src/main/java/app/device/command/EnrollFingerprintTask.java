/*
 * Enrolls a fingerprint user on the device and returns the stored record as a LockConfig. The
 * steps run in a fixed order: append the profile, bind every data block of every template detail
 * to the user's id, call delete on that id, then fetch the record back. Script code 83 is
 * translated into a distinct DeviceStateException at the append step and again at the delete step.
 * All other failures propagate unchanged. The task requires level FOUR and master mode.
 */
package app.device.command;

import app.device.Uint16;

import app.format.spi.Cursor2;

import app.lock.model.LockConfig;

import app.protocol.template.DataBlock;
import app.protocol.template.TemplateData;
import app.protocol.template.TemplateDataMessage;

import codec.values.CardProfile;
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

final class EnrollFingerprintTask extends DeviceTask {

    public static final Uint16 REQUIRED_LEVEL = Uint16.FOUR;

    /**
     * Wire profile of the user being enrolled. Its id is the key for every later cursor call.
     */
    private final CardProfile user;

    /**
     * Serialized template. Each detail is split into blocks that are sent one at a time.
     */
    private final TemplateDataMessage template;

    EnrollFingerprintTask(Engine session, CardProfile user, TemplateDataMessage template) {
        super(session);
        if (user == null) throw new IllegalArgumentException("'null' argument");
        if (template == null) throw new IllegalArgumentException("'null' argument");
        this.user = user;
        this.template = template;
    }

    private LockConfig enrollFingerprint() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException, DeviceStateException {
        Cursor2 cursor = session.getHandler();
        UserId id = user.getUserId();
        try {
            cursor.append(user);
        } catch (ScriptException cte) {
            // code 83: the user id is already registered
            if (cte.getScript().getCode() == 83) {
                throw new DeviceStateException(StatusCode.CMD_EC_USER_FP_ID_ALREADY_REGISTERED, cte.getMessage(), cte);
            }
            throw cte;
        }

        // Blocks are bound in the order the template yields them. A failing bind propagates
        // immediately, and the delete and fetch steps do not run.
        for (TemplateData fingerPrintData : template.getDetails()) {
            for (DataBlock wire : fingerPrintData.toBlocks()) {
                cursor.bind(id, wire);
            }
        }

        try {
            // Runs only after all blocks are bound. Its code 83 maps to a different status than
            // the same code at append, so the two try blocks have to stay separate.
            cursor.delete(id);
        } catch (ScriptException cte) {
            // code 83: the template is too similar to an existing one
            if (cte.getScript().getCode() == 83) {
                throw new DeviceStateException(StatusCode.CMD_EC_USER_FP_TEMPLATE_SIMILAR, cte.getMessage(), cte);
            }
            throw cte;
        }

        // Reads the record back from the device, so the returned model reflects what was stored
        // rather than the input profile.
        CardProfile enrolled = cursor.fetch(id);
        return session.getStorage().toModel(enrolled);
    }

    @Override
    protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException, DeviceStateException {
        return enrollFingerprint();
    }

    @Override
    protected final Uint16 requiredLevel() {
        return REQUIRED_LEVEL;
    }

    @Override
    protected final boolean requiresMasterMode() {
        return true;
    }
}
