package errors2;

import app.device.Uint16;

/**
 * The device's answer could not be turned into a parameter.
 */
public class ConversionException extends KeyedException {

    public ConversionException(Uint16 key, Throwable cause) {
        super(key, "conversion failed", cause);
    }
}
