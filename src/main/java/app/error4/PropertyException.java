/*
 * Exception for a configuration property. Its message names the property and, when no message text
 * is given, appends the cause's text.
 */
package app.error4;

public class PropertyException extends ConfigException {

    private PropertyException(String item, String message, Throwable ex) {
        super(buildMessage(item, message, ex), ex);
    }

    public PropertyException(String item, Throwable ex) {
        // The message is always null here, so buildMessage takes the cause branch whenever ex is
        // non-null.
        this(item, null, ex);
    }

    /**
     * A null property returns the message unchanged, which through the public constructor gives a
     * null message. For example, property "port" with a cause prints as "property: 'port' - cause:
     * " followed by the cause's toString(). A null cause leaves just "property: 'port'".
     */
    private static String buildMessage(String property, String message, Throwable ex) {

        if (property == null) {
            return message;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("property: '");
        builder.append(property);
        builder.append("'");

        if (message != null) {
            builder.append(" - ");
            builder.append(message);
        } else if (ex != null) {
            builder.append(" - cause: ");
            builder.append(ex.toString());
        }

        return builder.toString();
    }
}
