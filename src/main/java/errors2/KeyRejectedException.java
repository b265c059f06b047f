package errors2;

import app.device.Uint16;

/**
 * The value is out of the parameter's range or of the wrong size.
 */
public class KeyRejectedException extends KeyedException {

    public KeyRejectedException(Uint16 key, String message) {
        super(key, message);
    }

    public KeyRejectedException(Uint16 key, Throwable cause) {
        super(key, "value invalid", cause);
    }
}
