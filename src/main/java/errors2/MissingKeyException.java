package errors2;

import app.device.Uint16;

/**
 * The device does not know the parameter's key.
 */
public class MissingKeyException extends KeyedException {

    public MissingKeyException(Uint16 key) {
        super(key, "key not found");
    }
}
