package sdk;

import sdk.common.ControllerException;

/**
 * Creating the SDK failed; the cause tells which part of the stack could not be built.
 */
public class SdkException extends ControllerException {

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
