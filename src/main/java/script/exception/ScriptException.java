/*
 * OpcodeException that also keeps the ResponseFrame involved and returns it from getScript. The
 * message is built in two layers: buildScriptMessage produces "sc: <frame>", and the parent then
 * adds the opcode prefix, giving "opcode: X - sc: <frame>".
 */
package script.exception;

import types.TypeId;
import response.ResponseFrame;

public final class ScriptException extends OpcodeException {

    private final ResponseFrame script;

    private ScriptException(final TypeId opcode, final String message, final ResponseFrame script) {
        super(opcode, buildScriptMessage(script, message));
        this   .script  = script;
    }

    public ScriptException(final TypeId opcode, final ResponseFrame script) {
        this(opcode, null, script);
    }

    /**
     * If converting the frame to text throws, this falls back to the message. For the public
     * constructor that message is null, so the parent message becomes just "opcode: X".
     */
    private static String buildScriptMessage(final ResponseFrame script, final String message) {
        try {
            final StringBuilder builder = new StringBuilder().append("sc: ").append(script);

            if (message != null) {
                builder.append(" - ").append(message);
            }

            return builder.toString();
        }
        catch (final RuntimeException ignored) {
            // formatting the frame failed, fall back to the plain message
            return message;
        }
    }

    public final ResponseFrame getScript() {
        return this.script;
    }
}
