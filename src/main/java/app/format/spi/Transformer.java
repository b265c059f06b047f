package app.format.spi;

import codec.values.CardOptions;
import codec.values.DigitString;
import codec.values.ShortCode;
import codec.values.UserId;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

public interface Transformer {

    CardOptions readOptions(UserId userId) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void writeConfig(UserId userId, DigitString key, DigitString data) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void update(UserId userId, ShortCode settings) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
}
