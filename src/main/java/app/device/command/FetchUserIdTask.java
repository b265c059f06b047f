/*
 * Reads a text value for one user from the device, choosing between two commands by the cached
 * feature level. The constructor accepts only users whose id type is SmallCode.CODE_1. A user
 * without a PIN is sent DigitString.EMPTY. Below level FIVE, or at ZERO, the selection command is
 * used, and an empty string is returned when its result has no signature. Higher levels read a
 * ModeRequest through the data source. The task declares level ZERO and does not need master mode.
 */
package app.device.command;

import codec.values.CardProfile;
import codec.values.DigitString;
import codec.values.SmallCode;
import codec.values.TextValue;

import app.device.Uint16;

import engine.Engine;

import error.RuntimeFailure;

import mode.ModeCode;
import mode.ModeRequest;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class FetchUserIdTask extends DeviceTask {

    public static final Uint16 requiredLevel = Uint16.ZERO;


    private final CardProfile user;
    private final ModeCode userId;

    FetchUserIdTask(Engine session, ModeCode userId, CardProfile user) {
        super(session);
        if (userId == null) throw new IllegalArgumentException("'null' argument");
        if (user == null) throw new IllegalArgumentException("'null' argument");
        // The id type is checked at construction, so a wrong user fails before any device traffic.
        if (!SmallCode.CODE_1.equals(user.getUserId().getType())) throw new IllegalArgumentException("invalid user type: " + user.getUserId());
        this.user = user;
        this.userId = userId;
    }

    @Override
    protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
        DigitString userPin;

        if (user.hasPin()) userPin = user.getPin();
        else userPin = DigitString.EMPTY;

        // getResults() is used without a null check, so cached device info must be present when
        // the task runs.
        Uint16 mode = session.getResults().getFeatureLevel();
        TextValue nameData;

        // devices below level FIVE (or at ZERO) use the older selection command
        if (Uint16.FIVE.compareValue(mode) > 0 || Uint16.ZERO.equals(mode)) {
            CardProfile files = session.getFeatures().select(userId, user.getUserId(), userPin);
            // A result without a signature yields an empty string, so getText is never called on a
            // missing value.
            if (files.hasSignature()) nameData = files.getSignature();
            else return "";
        } else {

            // Levels FIVE and above reach this branch, for example SEVEN. The request carries the
            // user's UUID, the mode code and the PIN.
            ModeRequest command = new ModeRequest(user.getUserId().getUuid(), userId, userPin);
            nameData = session.getDataSource().read(command).value;
        }
        return nameData.getText();
    }

    @Override
    protected final Uint16 requiredLevel() {
        return requiredLevel;
    }

    @Override
    protected final boolean requiresMasterMode() {
        return false;
    }
}
