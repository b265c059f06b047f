package app.error4;

/**
 * Unchecked, as equals, hashCode and toString must be able to throw it.
 */
public class ConfigException extends RuntimeException {

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
