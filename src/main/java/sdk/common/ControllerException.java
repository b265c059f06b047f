package sdk.common;

/**
 * Checked base of the SDK's errors; subclasses put their code into the message.
 */
public class ControllerException extends Exception {

	public ControllerException(String message, Throwable cause) {
		super(message, cause);
	}
}
