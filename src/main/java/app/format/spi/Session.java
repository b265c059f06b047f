package app.format.spi;

import access.CodedLevel;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

/**
 * Session-level commands: the config reads and writes plus the organisation levels.
 */
public interface Session extends Viewer, Transformer, Indexer {

    CodedLevel[] getLevels() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    void flush() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
}
