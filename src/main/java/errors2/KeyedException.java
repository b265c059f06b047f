package errors2;

import app.device.Uint16;

/**
 * A config parameter failure; the message names the parameter's key. Subclasses tell the device's
 * reasons apart, this class alone is the generic one.
 */
public class KeyedException extends Exception {

    public KeyedException(Uint16 key, String message) {
        this(key, message, null);
    }

    public KeyedException(Uint16 key, String message, Throwable cause) {
        super("param " + key + " - " + message, cause);
    }
}
