package errors2;

import app.device.Uint16;

/**
 * The device's request failed; the cause is the opcode failure.
 */
public class FailedResponseException extends KeyedException {

    public FailedResponseException(Uint16 key, Throwable cause) {
        super(key, "request failed", cause);
    }
}
