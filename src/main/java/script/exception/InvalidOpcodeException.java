/*
 * OpcodeException for an invalid opcode; both constructors pass straight to the parent, which adds
 * the opcode prefix to the message.
 */
package script.exception;

import types.TypeId;

public final class InvalidOpcodeException extends OpcodeException {

    public InvalidOpcodeException(final TypeId opcode, final String message, final Throwable cause) {
        super(opcode, message, cause);
    }

    public InvalidOpcodeException(final TypeId opcode, final Throwable cause) {
        super(opcode, cause);
    }
}
