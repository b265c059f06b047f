/*
 * A controller exception tagged with a ScanErrorCode, whose message is prefixed with the code's
 * name and number.
 */
package app.scan2;

import sdk.common.ControllerException;

public class ContextualError extends ControllerException {

    private final ScanErrorCode code;

    public ContextualError(final ScanErrorCode code, final String message, final Throwable cause) {
        super(buildMessage(code, message), cause);
        this.code = code;
    }

    /**
     * For example, EXCESSIVE_SCANNING with "busy" gives "EXCESSIVE_SCANNING (4) - busy", and with
     * a null message "EXCESSIVE_SCANNING (4)"; a null code returns the message unchanged.
     */
    protected static String buildMessage(final ScanErrorCode code, final String message) {
        if (code == null) {
            return message;
        }

        try {
            final StringBuilder builder = new StringBuilder();

            builder.append(code);
            builder.append(" (");
            builder.append(code.getCode());
            builder.append(")");

            if (message != null) {
                builder.append(" - ");
                builder.append(message);
            }

            return builder.toString();
        } catch (final RuntimeException e) {
            return message;
        }
    }
}
