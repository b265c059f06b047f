/*
 * Failure carrying an ErrorKind. Its message is built before the super call as the kind, its code
 * in parentheses, then " - " and the debug text. For example, TIMEOUT with "scan" gives "TIMEOUT
 * (2) - scan".
 */
package device3;

import sdk.common.ControllerException;

public class DeviceException extends ControllerException {

	private final ErrorKind errorCode;

	public DeviceException(ErrorKind errorCode, String debug) {
		this(errorCode, debug, null);
	}
	
	public DeviceException(ErrorKind errorCode, String debug, Throwable cause) {
		super(buildMessage(errorCode, debug), cause);
		this.errorCode = errorCode;
	}
	
	protected static String buildMessage(ErrorKind errorCode, String debug) {
		// With no kind, the message is the debug text alone, which may itself be null.
		if (errorCode == null) {
			return debug;
		} else {
			try {
				StringBuilder sb = new StringBuilder();
				sb.append(errorCode);
				sb.append(" (");
				sb.append(errorCode.getCode());
				sb.append(")");
				if (debug != null) {
					sb.append(" - ");
					sb.append(debug);
				}
				return sb.toString();
			} catch (RuntimeException e) {
				return debug;
			}
		}
	}
}
