package app.codes;

/**
 * Translates a device status into the app's StatusCode of the same name.
 */
public final class StatusCodeMapper {

    private StatusCodeMapper() {
    }

    public static StatusCode fromStatus(device3.StatusCode status) {
        switch (status) {
            case NOT_CONNECTED: return StatusCode.NOT_CONNECTED;
            case MASTER_MODE_REQUIRED: return StatusCode.MASTER_MODE_REQUIRED;
            case IO_GENERIC: return StatusCode.IO_GENERIC;
            case IO_INTERRUPTED: return StatusCode.IO_INTERRUPTED;
            case FIRMWARE_UPD_GENERIC: return StatusCode.FIRMWARE_UPD_GENERIC;
            case FIRMWARE_UPD_DENIED_LOW_BATTERY: return StatusCode.FIRMWARE_UPD_DENIED_LOW_BATTERY;
            case FIRMWARE_UPD_DENIED_UNSUPPORTED: return StatusCode.FIRMWARE_UPD_DENIED_UNSUPPORTED;
            case FIRMWARE_UPD_INIT_ERROR: return StatusCode.FIRMWARE_UPD_INIT_ERROR;
            case FIRMWARE_UPD_IO_ERROR: return StatusCode.FIRMWARE_UPD_IO_ERROR;
            case CMD_UNSUPPORTED: return StatusCode.CMD_UNSUPPORTED;
            case CMD_INVALID_REQUEST: return StatusCode.CMD_INVALID_REQUEST;
            case CMD_INVALID_RESPONSE: return StatusCode.CMD_INVALID_RESPONSE;
            case CMD_TIMEOUT: return StatusCode.CMD_TIMEOUT;
            case CMD_EC_GENERIC: return StatusCode.CMD_EC_GENERIC;
            case CMD_EC_ALREADY_OPEN: return StatusCode.CMD_EC_ALREADY_OPEN;
            case CMD_EC_ALREADY_OPEN_PASSAGE_MODE: return StatusCode.CMD_EC_ALREADY_OPEN_PASSAGE_MODE;
            case CMD_EC_INDEX: return StatusCode.CMD_EC_INDEX;
            case CMD_EC_DENIED: return StatusCode.CMD_EC_DENIED;
            case CMD_EC_TIMEOUT: return StatusCode.CMD_EC_TIMEOUT;
            case CMD_EC_DENIED_INVITATION_CODE_NOT_VALID: return StatusCode.CMD_EC_DENIED_INVITATION_CODE_NOT_VALID;
            case CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED: return StatusCode.CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED;
            case CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED: return StatusCode.CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED;
            case CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED: return StatusCode.CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED;
            case CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT: return StatusCode.CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT;
            case CMD_EC_DENIED_PASSAGE_MODE_DISABLED: return StatusCode.CMD_EC_DENIED_PASSAGE_MODE_DISABLED;
            case CMD_EC_DENIED_PIN_MISMATCH: return StatusCode.CMD_EC_DENIED_PIN_MISMATCH;
            case CMD_EC_DENIED_PIN_NOT_CHANGEABLE: return StatusCode.CMD_EC_DENIED_PIN_NOT_CHANGEABLE;
            case CMD_EC_DENIED_PIN_NOT_DISABLEABLE: return StatusCode.CMD_EC_DENIED_PIN_NOT_DISABLEABLE;
            case CMD_EC_DENIED_PIN_REQUIRED: return StatusCode.CMD_EC_DENIED_PIN_REQUIRED;
            case CMD_EC_DENIED_PRIVACY: return StatusCode.CMD_EC_DENIED_PRIVACY;
            case CMD_EC_DENIED_VIP: return StatusCode.CMD_EC_DENIED_VIP;
            case CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED: return StatusCode.CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED;
            case CMD_EC_DENIED_USER_AUTH_MISMATCH: return StatusCode.CMD_EC_DENIED_USER_AUTH_MISMATCH;
            case CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED: return StatusCode.CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED;
            case CMD_EC_DENIED_USER_ID_NOT_FOUND: return StatusCode.CMD_EC_DENIED_USER_ID_NOT_FOUND;
            case CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED: return StatusCode.CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED;
            case CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED: return StatusCode.CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED;
            case CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED: return StatusCode.CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED;
            case CMD_EC_DENIED_USER_PASSWORD_MISMATCH: return StatusCode.CMD_EC_DENIED_USER_PASSWORD_MISMATCH;
            case CMD_EC_DENIED_USER_OPEN_INHIBITED: return StatusCode.CMD_EC_DENIED_USER_OPEN_INHIBITED;
            case CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY: return StatusCode.CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY;
            case CMD_EC_OPEN_FAULT_PRECONDITION: return StatusCode.CMD_EC_OPEN_FAULT_PRECONDITION;
            case CMD_EC_PASSWORD_AUTHENTICATION: return StatusCode.CMD_EC_PASSWORD_AUTHENTICATION;
            case CMD_EC_LOGIN_REFUSED: return StatusCode.CMD_EC_LOGIN_REFUSED;
            case CMD_EC_USER_LIST_IO: return StatusCode.CMD_EC_USER_LIST_IO;
            case CMD_EC_USER_LIST_FULL: return StatusCode.CMD_EC_USER_LIST_FULL;
            case CMD_EC_SYSTEM_BLOCKED: return StatusCode.CMD_EC_SYSTEM_BLOCKED;
            case CMD_EC_OP_NOT_ALLOWED: return StatusCode.CMD_EC_OP_NOT_ALLOWED;
            case CMD_EC_ALREADY_INITIALIZED: return StatusCode.CMD_EC_ALREADY_INITIALIZED;
            case CMD_EC_NOT_INITIALIZED: return StatusCode.CMD_EC_NOT_INITIALIZED;
            case CMD_EC_USER_FP_TEMPLATE_NOT_FOUND: return StatusCode.CMD_EC_USER_FP_TEMPLATE_NOT_FOUND;
            case CMD_EC_USER_FP_TEMPLATE_READ_FAILED: return StatusCode.CMD_EC_USER_FP_TEMPLATE_READ_FAILED;
            case CMD_EC_USER_FP_ID_ALREADY_REGISTERED: return StatusCode.CMD_EC_USER_FP_ID_ALREADY_REGISTERED;
            case CMD_EC_USER_FP_TEMPLATE_SIMILAR: return StatusCode.CMD_EC_USER_FP_TEMPLATE_SIMILAR;
            case CMD_EC_CFG_GENERIC: return StatusCode.CMD_EC_CFG_GENERIC;
            case CMD_EC_CFG_PARAM_KEY_NOT_FOUND: return StatusCode.CMD_EC_CFG_PARAM_KEY_NOT_FOUND;
            case CMD_EC_CFG_PARAM_VALUE_INVALID: return StatusCode.CMD_EC_CFG_PARAM_VALUE_INVALID;
            case CMD_EC_CFG_PARAM_TYPE_MISMATCH: return StatusCode.CMD_EC_CFG_PARAM_TYPE_MISMATCH;
            case CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED: return StatusCode.CMD_EC_CFG_PARAM_WRITE_NOT_PERMITTED;
            case CMD_EC_LNS_NO_FREE_SLOTS: return StatusCode.CMD_EC_LNS_NO_FREE_SLOTS;
            case CMD_EC_LNS_DENIED: return StatusCode.CMD_EC_LNS_DENIED;
            case INTERNAL_ERROR: return StatusCode.INTERNAL_ERROR;
            default: return StatusCode.Status_Code_Generic_ERR_RPY;
        }
    }
}
