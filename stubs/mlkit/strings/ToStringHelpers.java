package strings;

/**
 * Stands in for ML Kit's internal string-helper factory.
 */
public final class ToStringHelpers {
    private ToStringHelpers() {
    }

    public static ToStringHelper of(String className) {
        return new ToStringHelper(className);
    }
}
