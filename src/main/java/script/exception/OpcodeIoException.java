/*
 * OpcodeException that requires a java.io.IOException cause; its message names only the opcode.
 */
package script.exception;

import java.io.IOException;
import types.TypeId;

public final class OpcodeIoException extends OpcodeException {

    public OpcodeIoException(final TypeId opcode, final IOException cause) {
        super(opcode, cause);
    }
}
