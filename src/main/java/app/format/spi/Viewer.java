package app.format.spi;

import codec.values.CardProfile;
import codec.values.DigitString;
import codec.values.UserId;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import mode.ModeCode;

public interface Viewer {

    CardProfile select(ModeCode mode, UserId userId, DigitString pin) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
}
