/*
 * ProtocolException subtype offering only the no-argument, message and cause constructors.
 */
package app.errors;

public class ProtocolRuntimeException extends ProtocolException {

    public ProtocolRuntimeException() { }

    public ProtocolRuntimeException(final String message) {
        super(message);
    }

    public ProtocolRuntimeException(final Throwable cause) {
        super(cause);
    }
}
