/*
 * Turns a device StatusCode into a checked exception that carries a matching ErrorCode, chosen by
 * a switch that pairs each listed status with the ErrorCode constant of the same name. Both
 * constructors run that one switch, because the short form delegates to the full one. Callers read
 * the result back through getCode; the shown code assigns the code field only inside the
 * constructor.
 */
package device.error;

import device3.StatusCode;

/**
 * Extends Exception rather than RuntimeException, so it is a checked exception that methods must
 * catch or declare in a throws clause.
 */
public class DeviceException extends Exception {

	/**
	 * Set by the constructor's switch; it stays null when the given status matches none of the
	 * listed cases.
	 */
	private ErrorCode code;
	
	/**
	 * Delegates with a null message and a null cause, so getMessage and getCause both return null
	 * for exceptions built this way.
	 */
	public DeviceException(StatusCode errorCode) {
		this(errorCode, null, null);
	}
	
	public DeviceException(StatusCode errorCode, String message, Throwable ex) {
		// The super call must come first in a Java constructor, so the message and cause are
		// stored before the status is translated; Exception accepts null for either.
		super(message, ex);
		
		// ErrorCode here is the type in this class's own package, because there is no import of
		// any other ErrorCode. Switching on a null errorCode throws NullPointerException before
		// any case runs. A StatusCode constant with no case below leaves code null, since there is
		// no default branch.
		switch(errorCode) {
			// Each case copies the status across by name, for example IO_INTERRUPTED in gives
			// ErrorCode.IO_INTERRUPTED out. The break after each assignment keeps control from
			// falling through into the next case's assignment.
			case NOT_CONNECTED:
				code = ErrorCode.NOT_CONNECTED;
				break;
			case MASTER_MODE_REQUIRED:
				code = ErrorCode.MASTER_MODE_REQUIRED;
				break;
			case IO_GENERIC:
				code = ErrorCode.IO_GENERIC;
				break;
			case IO_INTERRUPTED:
				code = ErrorCode.IO_INTERRUPTED;
				break;
			case FIRMWARE_UPD_GENERIC:
				code = ErrorCode.FIRMWARE_UPD_GENERIC;
				break;
			case FIRMWARE_UPD_DENIED_LOW_BATTERY:
				code = ErrorCode.FIRMWARE_UPD_DENIED_LOW_BATTERY;
				break;
			case FIRMWARE_UPD_DENIED_UNSUPPORTED:
				code = ErrorCode.FIRMWARE_UPD_DENIED_UNSUPPORTED;
				break;
			case FIRMWARE_UPD_INIT_ERROR:
				code = ErrorCode.FIRMWARE_UPD_INIT_ERROR;
				break;
			case FIRMWARE_UPD_IO_ERROR:
				code = ErrorCode.FIRMWARE_UPD_IO_ERROR;
				break;
			case CMD_UNSUPPORTED:
				code = ErrorCode.CMD_UNSUPPORTED;
				break;
			case CMD_INVALID_REQUEST:
				code = ErrorCode.CMD_INVALID_REQUEST;
				break;
			case CMD_INVALID_RESPONSE:
				code = ErrorCode.CMD_INVALID_RESPONSE;
				break;
			case CMD_TIMEOUT:
				code = ErrorCode.CMD_TIMEOUT;
				break;
			case CMD_EC_GENERIC:
				code = ErrorCode.CMD_EC_GENERIC;
				break;
			case CMD_EC_ALREADY_OPEN:
				code = ErrorCode.CMD_EC_ALREADY_OPEN;
				break;
			case CMD_EC_ALREADY_OPEN_PASSAGE_MODE:
				code = ErrorCode.CMD_EC_ALREADY_OPEN_PASSAGE_MODE;
				break;
			case CMD_EC_INDEX:
				code = ErrorCode.CMD_EC_INDEX;
				break;
			case CMD_EC_DENIED:
				code = ErrorCode.CMD_EC_DENIED;
				break;
			case CMD_EC_DENIED_INVITATION_CODE_NOT_VALID:
				code = ErrorCode.CMD_EC_DENIED_INVITATION_CODE_NOT_VALID;
				break;
			case CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED:
				code = ErrorCode.CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED;
				break;
			case CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED:
				code = ErrorCode.CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED;
				break;
			case CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED:
				code = ErrorCode.CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED;
				break;
			case CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT:
				code = ErrorCode.CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT;
				break;
			case CMD_EC_DENIED_PASSAGE_MODE_DISABLED:
				code = ErrorCode.CMD_EC_DENIED_PASSAGE_MODE_DISABLED;
				break;
			case CMD_EC_DENIED_PIN_MISMATCH:
				code = ErrorCode.CMD_EC_DENIED_PIN_MISMATCH;
				break;
			case CMD_EC_DENIED_PIN_NOT_CHANGEABLE:
				code = ErrorCode.CMD_EC_DENIED_PIN_NOT_CHANGEABLE;
				break;
			case CMD_EC_DENIED_PIN_NOT_DISABLEABLE:
				code = ErrorCode.CMD_EC_DENIED_PIN_NOT_DISABLEABLE;
				break;
			case CMD_EC_DENIED_PIN_REQUIRED:
				code = ErrorCode.CMD_EC_DENIED_PIN_REQUIRED;
				break;
			case CMD_EC_DENIED_PRIVACY:
				code = ErrorCode.CMD_EC_DENIED_PRIVACY;
				break;
			case CMD_EC_DENIED_VIP:
				code = ErrorCode.CMD_EC_DENIED_VIP;
				break;
			case CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED:
				code = ErrorCode.CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED;
				break;
			case CMD_EC_DENIED_USER_AUTH_MISMATCH:
				code = ErrorCode.CMD_EC_DENIED_USER_AUTH_MISMATCH;
				break;
			case CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED:
				code = ErrorCode.CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED;
				break;
			case CMD_EC_DENIED_USER_ID_NOT_FOUND:
				code = ErrorCode.CMD_EC_DENIED_USER_ID_NOT_FOUND;
				break;
			case CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED:
				code = ErrorCode.CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED;
				break;
			case CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED:
				code = ErrorCode.CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED;
				break;
			case CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED:
				code = ErrorCode.CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED;
				break;
			case CMD_EC_DENIED_USER_PASSWORD_MISMATCH:
				code = ErrorCode.CMD_EC_DENIED_USER_PASSWORD_MISMATCH;
				break;
			case CMD_EC_DENIED_USER_OPEN_INHIBITED:
				code = ErrorCode.CMD_EC_DENIED_USER_OPEN_INHIBITED;
				break;
			case CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY:
				code = ErrorCode.CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY;
				break;
			case CMD_EC_OPEN_FAULT_PRECONDITION:
				code = ErrorCode.CMD_EC_OPEN_FAULT_PRECONDITION;
				break;
			case CMD_EC_PASSWORD_AUTHENTICATION:
				code = ErrorCode.CMD_EC_PASSWORD_AUTHENTICATION;
				break;
			case CMD_EC_USER_LIST_IO:
				code = ErrorCode.CMD_EC_USER_LIST_IO;
				break;
			case CMD_EC_USER_LIST_FULL:
				code = ErrorCode.CMD_EC_USER_LIST_FULL;
				break;
			case CMD_EC_SYSTEM_BLOCKED:
				code = ErrorCode.CMD_EC_SYSTEM_BLOCKED;
				break;
			case CMD_EC_USER_FP_TEMPLATE_NOT_FOUND:
				code = ErrorCode.CMD_EC_USER_FP_TEMPLATE_NOT_FOUND;
				break;
			case CMD_EC_USER_FP_TEMPLATE_READ_FAILED:
				code = ErrorCode.CMD_EC_USER_FP_TEMPLATE_READ_FAILED;
				break;
			case CMD_EC_USER_FP_ID_ALREADY_REGISTERED:
				code = ErrorCode.CMD_EC_USER_FP_ID_ALREADY_REGISTERED;
				break;
			case CMD_EC_USER_FP_TEMPLATE_SIMILAR:
				code = ErrorCode.CMD_EC_USER_FP_TEMPLATE_SIMILAR;
				break;
			case CMD_EC_CFG_GENERIC:
				code = ErrorCode.CMD_EC_CFG_GENERIC;
				break;
			case CMD_EC_CFG_PARAM_KEY_NOT_FOUND:
				code = ErrorCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND;
				break;
			case CMD_EC_CFG_PARAM_VALUE_INVALID:
				code = ErrorCode.CMD_EC_CFG_PARAM_VALUE_INVALID;
				break;
			case CMD_EC_CFG_PARAM_TYPE_MISMATCH:
				code = ErrorCode.CMD_EC_CFG_PARAM_TYPE_MISMATCH;
				break;
			case CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED:
				code = ErrorCode.CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED;
				break;
			case CMD_EC_LNS_NO_FREE_SLOTS:
				code = ErrorCode.CMD_EC_LNS_NO_FREE_SLOTS;
				break;
			case CMD_EC_LNS_DENIED:
				code = ErrorCode.CMD_EC_LNS_DENIED;
				break;
			// Although the HTTP/2 enum also has an INTERNAL_ERROR constant, this case assigns the
			// same-package ErrorCode.INTERNAL_ERROR.
			case INTERNAL_ERROR:
				code = ErrorCode.INTERNAL_ERROR;
				break;
		}
	}
	
	/**
	 * Returns null when the constructor's switch matched no case, so callers comparing the result
	 * against constants should allow for that.
	 */
	public ErrorCode getCode() {
		return code;
	}
}
