package errors2;

import app.device.Uint16;

/**
 * The value's type does not match the parameter's type.
 */
public class NotFoundException extends KeyedException {

    public NotFoundException(Uint16 key) {
        super(key, "type mismatch");
    }

    public NotFoundException(Uint16 key, Throwable cause) {
        super(key, "type mismatch", cause);
    }
}
