/*
 * Base IoException for opcode failures, with every constructor routed through buildMessage so the
 * message names the opcode. The message-only constructor passes a null cause, and the cause-only
 * constructor passes a null message.
 */
package script.exception;

import types.TypeId;
import error.IoException;

public class OpcodeException extends IoException {

    public OpcodeException(final TypeId opcode, final String message) {
        this(opcode, message, null);
    }

    public OpcodeException(final TypeId opcode, final String message, final Throwable cause) {
        super(buildMessage(opcode, message), cause);
    }

    public OpcodeException(final TypeId opcode, final Throwable cause) {
        this(opcode, null, cause);
    }

    /**
     * Yields "opcode: X", or "opcode: X - text" when a message is given; for example, an opcode
     * printing as T with message "bad" gives "opcode: T - bad". If appending the opcode throws, it
     * returns the plain message, which may be null.
     */
    private static String buildMessage(final TypeId opcode, final String message) {
        try {
            final StringBuilder builder = new StringBuilder().append("opcode: ").append(opcode);

            if (message != null) {
                builder.append(" - ").append(message);
            }

            return builder.toString();
        }
        catch (final RuntimeException ignored) {
            // formatting the opcode failed, fall back to the plain message
            return message;
        }
    }
}
