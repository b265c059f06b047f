package script.exception;

import command.Opcode;

/**
 * Both constructors take a cause; there is none with only a message.
 */
public final class InvalidOpcodeException extends OpcodeException {

    public InvalidOpcodeException(final Opcode opcode, final String message, final Throwable cause) {
        super(opcode, message, cause);
    }

    public InvalidOpcodeException(final Opcode opcode, final Throwable cause) {
        super(opcode, cause);
    }
}
