package app.convert;

import app.wrapper.EnumConverter;
import device.WhitelistEvent;
import messages.EventCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps event codes to whitelist events of the same name, one to one.
 */
final class EventTypeConverter implements EnumConverter
{
  private final Map<EventCode, WhitelistEvent> mapping;
  
  EventTypeConverter()
  {
    Map<EventCode, WhitelistEvent> mapping = new HashMap<>();
    
    mapping.put(EventCode.CFG_CHANGED, WhitelistEvent.CFG_CHANGED);
    mapping.put(EventCode.FINGERPRINT_ENROLL_END, WhitelistEvent.FINGERPRINT_ENROLL_END);
    mapping.put(EventCode.FINGERPRINT_ENROLL_START, WhitelistEvent.FINGERPRINT_ENROLL_START);
    mapping.put(EventCode.FINGERPRINT_ENROLL_STEP, WhitelistEvent.FINGERPRINT_ENROLL_STEP);
    mapping.put(EventCode.WL_ADD_FINGERPRINT, WhitelistEvent.WL_ADD_FINGERPRINT);
    mapping.put(EventCode.WL_ADD_PIN, WhitelistEvent.WL_ADD_PIN);
    mapping.put(EventCode.WL_ADD_RFID, WhitelistEvent.WL_ADD_RFID);
    mapping.put(EventCode.WL_CHANGED, WhitelistEvent.WL_CHANGED);
    mapping.put(EventCode.WL_DUP_FINGERPRINT, WhitelistEvent.WL_DUP_FINGERPRINT);
    mapping.put(EventCode.WL_DUP_PIN, WhitelistEvent.WL_DUP_PIN);
    mapping.put(EventCode.WL_DUP_RFID, WhitelistEvent.WL_DUP_RFID);
    
    this.mapping = Collections.unmodifiableMap(mapping);
  }

  @Override
  public final Enum convert(final Object value)
  {
    EventCode key = (EventCode) value;
    
    // Unlike the battery and result converters, there is no fallback here. Null input and any
    // event code not listed both return null.
    if (key == null) {
      return null;
    }
    
    return this.mapping.get(key);
  }
}
