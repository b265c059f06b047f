package app.format.spi;

import codec.values.TextValue;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import mode.ModeRequest;

public interface Indexer {

    Entry read(ModeRequest request) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;

    /**
     * One text value read for a request.
     */
    final class Entry {

        public final TextValue value;

        public Entry(TextValue value) {
            if (value == null)
                throw new IllegalArgumentException("'null' argument");

            this.value = value;
        }
    }
}
