/*
 * Concrete OpcodeException for a failed opcode, offering the same three constructor shapes as its
 * parent (message, message with cause, cause only) and adding nothing else.
 */
package script.exception;

import types.TypeId;

public final class OpcodeFailureException extends OpcodeException {

    public OpcodeFailureException(final TypeId opcode, final String message) {
        super(opcode, message);
    }

    public OpcodeFailureException(final TypeId opcode, final String message, final Throwable cause) {
        super(opcode, message, cause);
    }

    public OpcodeFailureException(final TypeId opcode, final Throwable cause) {
        super(opcode, cause);
    }
}
