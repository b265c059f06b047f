/*
 * Base handshake error that writes a numeric code into its message; the code is not kept in a
 * field here.
 */
package app.errors;

public class HandshakeException extends ProtocolException {

    public HandshakeException(final String message,
                              final Throwable cause,
                              final int code) {

        super(buildMessage(message, code), cause);
    }

    /**
     * With message "bad mac" and code 3 this gives "bad mac - SHS: 3"; a null message gives just
     * "SHS: 3".
     */
    private static String buildMessage(final String message,
                                       final int code) {

        final StringBuilder sb = new StringBuilder();

        if (message != null) {
            sb.append(message);
            sb.append(" - ");
        }

        sb.append("SHS: ").append(code);

        return sb.toString();
    }
}
