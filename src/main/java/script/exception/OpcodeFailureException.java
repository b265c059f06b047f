package script.exception;

import command.Opcode;

public final class OpcodeFailureException extends OpcodeException {

    /**
     * Mirrors all three OpcodeException constructors, so a failure can carry a message, a cause,
     * or both.
     */
    public OpcodeFailureException(final Opcode opcode, final String message) {
        super(opcode, message);
    }

    public OpcodeFailureException(final Opcode opcode, final String message, final Throwable cause) {
        super(opcode, message, cause);
    }

    public OpcodeFailureException(final Opcode opcode, final Throwable cause) {
        super(opcode, cause);
    }
}
