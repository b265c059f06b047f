package script.exception;

import command.Opcode;
import error.IoException;

public final class OpcodeParseException extends OpcodeException {

    /**
     * The cause is error.IoException, unlike OpcodeIoException's java.io.IOException.
     */
    public OpcodeParseException(final Opcode opcode, final IoException cause) {
        super(opcode, cause);
    }
}
