package app.convert;

import app.wrapper.EnumConverter;
import device3.StatusCode;
import response.ResponseFrame;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps result codes from reader response frames to status codes. Several codes share one status:
 * for example, 0x02, 0x09, 0x42, 0x53 and 0x59 all give CMD_INVALID_REQUEST.
 */
final class ResultCodeConverter implements EnumConverter
{
  private final Map<Integer, StatusCode> codeMap;
  
  ResultCodeConverter()
  {
    Map<Integer, StatusCode> mapping = new HashMap<>();
    
    // Every key must appear only once, because a second put silently replaces the earlier status.
    mapping.put(0x4D, StatusCode.CMD_EC_ALREADY_OPEN);
    mapping.put(0x52, StatusCode.CMD_EC_ALREADY_OPEN_PASSAGE_MODE);
    mapping.put(0x06, StatusCode.IO_GENERIC);
    mapping.put(0x57, StatusCode.CMD_EC_DENIED);
    mapping.put(0x04, StatusCode.IO_GENERIC);
    mapping.put(0x0A, StatusCode.CMD_EC_TIMEOUT);
    // 0x01 maps explicitly to the same status used as the fallback below.
    mapping.put(0x01, StatusCode.CMD_EC_GENERIC);
    mapping.put(0x07, StatusCode.CMD_EC_INDEX);
    mapping.put(0x62, StatusCode.CMD_EC_DENIED_INVITATION_CODE_NOT_VALID);
    mapping.put(0x65, StatusCode.CMD_EC_DENIED_INVITATION_PERMISSIONS_INSUFFICIENT);
    mapping.put(0x61, StatusCode.CMD_EC_DENIED_INVITATION_TIMEPROFILE_NOT_FULFILLED);
    mapping.put(0x60, StatusCode.CMD_EC_DENIED_INVITATION_VALIDITY_END_EXCEEDED);
    mapping.put(0x5F, StatusCode.CMD_EC_DENIED_INVITATION_VALIDITY_START_NOT_REACHED);
    mapping.put(0x02, StatusCode.CMD_INVALID_REQUEST);
    mapping.put(0x05, StatusCode.MASTER_MODE_REQUIRED);
    mapping.put(0x08, StatusCode.CMD_EC_USER_LIST_FULL);
    mapping.put(0x5E, StatusCode.CMD_EC_PASSWORD_AUTHENTICATION);
    mapping.put(0x03, StatusCode.CMD_UNSUPPORTED);
    mapping.put(0x55, StatusCode.CMD_EC_OPEN_FAULT_EXTRA_LOW_BATTERY);
    mapping.put(0x5A, StatusCode.CMD_EC_OPEN_FAULT_PRECONDITION);
    mapping.put(0x59, StatusCode.CMD_INVALID_REQUEST);
    mapping.put(0x63, StatusCode.CMD_EC_DENIED_PASSAGE_MODE_DISABLED);
    mapping.put(0x41, StatusCode.CMD_EC_DENIED_PIN_MISMATCH);
    mapping.put(0x4F, StatusCode.CMD_EC_DENIED_PIN_NOT_CHANGEABLE);
    mapping.put(0x4E, StatusCode.CMD_EC_DENIED_PIN_NOT_DISABLEABLE);
    mapping.put(0x4A, StatusCode.CMD_EC_DENIED_PIN_REQUIRED);
    mapping.put(0x56, StatusCode.CMD_EC_DENIED_PRIVACY);
    mapping.put(0x47, StatusCode.CMD_EC_SYSTEM_BLOCKED);
    mapping.put(0x49, StatusCode.CMD_EC_DENIED_USER_TOGGLE_PM_NOT_ENABLED);
    mapping.put(0x09, StatusCode.CMD_INVALID_REQUEST);
    mapping.put(0x42, StatusCode.CMD_INVALID_REQUEST);
    mapping.put(0x44, StatusCode.CMD_EC_USER_LIST_IO);
    mapping.put(0x43, StatusCode.CMD_EC_USER_LIST_FULL);
    mapping.put(0x46, StatusCode.CMD_EC_USER_LIST_IO);
    mapping.put(0x53, StatusCode.CMD_INVALID_REQUEST);
    mapping.put(0x64, StatusCode.CMD_EC_DENIED_USER_AUTH_MISMATCH);
    mapping.put(0x40, StatusCode.CMD_EC_DENIED_USER_ID_NOT_FOUND);
    mapping.put(0x5D, StatusCode.CMD_EC_DENIED_USER_TIMEPROFILE_NOT_FULFILLED);
    mapping.put(0x54, StatusCode.CMD_EC_USER_LIST_IO);
    mapping.put(0x5C, StatusCode.CMD_EC_DENIED_USER_VALIDITY_END_EXCEEDED);
    mapping.put(0x5B, StatusCode.CMD_EC_DENIED_USER_VALIDITY_START_NOT_REACHED);
    mapping.put(0x51, StatusCode.CMD_EC_DENIED_VIP);
    mapping.put(0x48, StatusCode.CMD_EC_DENIED_USER_VIP_PLUS_NOT_ENABLED);
    mapping.put(0x50, StatusCode.CMD_EC_INDEX);
    mapping.put(0x45, StatusCode.CMD_EC_INDEX);
    mapping.put(0x4B, StatusCode.FIRMWARE_UPD_GENERIC);
    mapping.put(0x58, StatusCode.FIRMWARE_UPD_DENIED_LOW_BATTERY);
    mapping.put(0x4C, StatusCode.FIRMWARE_UPD_GENERIC);
    mapping.put(0x66, StatusCode.CMD_EC_DENIED_USER_PASSWORD_MISMATCH);
    mapping.put(0x67, StatusCode.CMD_EC_DENIED_USER_OPEN_INHIBITED);
    mapping.put(0x68, StatusCode.CMD_EC_OP_NOT_ALLOWED);
    mapping.put(0x69, StatusCode.CMD_EC_LOGIN_REFUSED);
    mapping.put(0x6a, StatusCode.CMD_EC_ALREADY_INITIALIZED);
    mapping.put(0x6b, StatusCode.CMD_EC_NOT_INITIALIZED);
    
    // Read-only after construction. The final field makes the finished map visible to all threads
    // that read it.
    this.codeMap = Collections.unmodifiableMap(mapping);
  }
  
  @Override
  public final Enum convert(final Object value)
  {
    ResponseFrame input = (ResponseFrame) value;
    
    StatusCode output;
    // A null frame is treated like an unknown code rather than throwing.
    if (input != null)
    {
      output = this.codeMap.get(input.getCode());
    }
    else
    {
      output = null;
    }
    
    // Never returns null. A missing frame or an unlisted code such as 0x30 becomes CMD_EC_GENERIC.
    if (output == null)
    {
      return StatusCode.CMD_EC_GENERIC;
    }
    
    return output;
  }
}
