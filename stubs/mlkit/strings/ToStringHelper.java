package strings;

/**
 * Stands in for ML Kit's internal toString builder: "Name{a=1, b=null}".
 */
public final class ToStringHelper {
    private final StringBuilder text;
    private boolean first = true;

    ToStringHelper(String className) {
        text = new StringBuilder(className).append('{');
    }

    public ToStringHelper add(String name, Object value) {
        if (!first) {
            text.append(", ");
        }
        first = false;
        text.append(name).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString() + '}';
    }
}
