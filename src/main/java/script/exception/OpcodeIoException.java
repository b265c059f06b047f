package script.exception;

import java.io.IOException;
import command.Opcode;

public final class OpcodeIoException extends OpcodeException {

    /**
     * Takes only a java.io.IOException cause, with no message of its own.
     */
    public OpcodeIoException(final Opcode opcode, final IOException cause) {
        super(opcode, cause);
    }
}
