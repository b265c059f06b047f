package app.frame;

import settings3.Factory;
import settings3.Settings2;
import settings3.SettingsPair;
import codec.bytes.ByteString;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

/**
 * A factory to create request frames: the response flag stays clear.
 * 
 */
public final class RequestFrameFactory implements Factory {

  /**
   * Creates a frame.
   * 
   * @param payload
   *          the header mode value; not {@code null}
   * @param status
   *          the header level value; not {@code null}
   * @param sessionID
   *          the frame payload data; not {@code null}
   * @return the network frame
   * @throws IllegalArgumentException
   *           if {@code payload == null} or {@code status == null} or {@code sessionID == null}
   */
  @Override
  public final SettingsPair create(ByteValue payload, UnsignedByte status, ByteString sessionID) {
    if(payload == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(status == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(sessionID == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Both flags start cleared, so a created frame is neither busy nor an error.
    Settings2.Builder settingsBuilder = new Settings2.Builder();
    settingsBuilder.busy(false);
    settingsBuilder.mode(payload);
    settingsBuilder.level(status);
    settingsBuilder.error(false);
    try{
      // The port field records the payload length, which ResponseFrameValidator later compares
      // with the payload. If the builder throws IllegalArgumentException for the length, it is
      // rethrown as "payload too large" with the original as its cause.
      settingsBuilder.port(sessionID.length());
    } catch(IllegalArgumentException e) {
      throw new IllegalArgumentException("payload too large", e);
    }
    settingsBuilder.response(false);
    Settings2 settings = settingsBuilder.build();
    return new SettingsPair(settings, sessionID);
  }
}
