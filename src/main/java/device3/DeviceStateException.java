/*
 * Failure carrying a StatusCode, which getStatus returns and which may be null. The message is the
 * status, its getCode value in parentheses, then " - " and the debug text when that text is
 * non-null.
 */
package device3;

import sdk.common.ControllerException;

public class DeviceStateException extends ControllerException {

	private final StatusCode status;

	public DeviceStateException(StatusCode status, String debug) {
		this(status, debug, null);
	}
	
	public DeviceStateException(StatusCode status, String debug, Throwable cause) {
		super(buildMessage(status, debug), cause);
		this.status = status;
	}
	
	protected static String buildMessage(StatusCode status, String debug) {
		// A null status gives the debug text as the whole message.
		if (status == null) {
			return debug;
		} else {
			try {
				StringBuilder sb = new StringBuilder();
				sb.append(status);
				sb.append(" (");
				sb.append(status.getCode());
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

	public StatusCode getStatus() {
		return status;
	}
}
