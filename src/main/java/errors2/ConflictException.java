package errors2;

import app.device.Uint16;

/**
 * The parameter may not be written (read-only or locked).
 */
public class ConflictException extends KeyedException {

    public ConflictException(Uint16 key, String message) {
        super(key, message);
    }

    public ConflictException(Uint16 key, Throwable cause) {
        super(key, "write not permitted", cause);
    }
}
