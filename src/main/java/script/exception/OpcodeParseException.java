/*
 * OpcodeException restricted to an IoException cause; its message names only the opcode.
 */
package script.exception;

import types.TypeId;
import error.IoException;

public final class OpcodeParseException extends OpcodeException {

    public OpcodeParseException(final TypeId opcode, final IoException cause) {
        super(opcode, cause);
    }
}
