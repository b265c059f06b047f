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
   * @param classId
   *          the header class id; not {@code null}
   * @param methodId
   *          the header method id; not {@code null}
   * @param payload
   *          the frame payload data; not {@code null}
   * @return the network frame
   * @throws IllegalArgumentException
   *           if {@code classId == null} or {@code methodId == null} or {@code payload == null}
   */
  @Override
  public final SettingsPair create(ByteValue classId, UnsignedByte methodId, ByteString payload) {
    if(classId == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(methodId == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(payload == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Both flags start cleared, so a created frame is neither busy nor an error.
    Settings2.Builder settingsBuilder = new Settings2.Builder();
    settingsBuilder.busy(false);
    settingsBuilder.classId(classId);
    settingsBuilder.methodId(methodId);
    settingsBuilder.error(false);
    try{
      // The header records the payload length, which ResponseFrameValidator later compares
      // with the payload. If the builder throws IllegalArgumentException for the length, it is
      // rethrown as "payload too large" with the original as its cause.
      settingsBuilder.payloadLength(payload.length());
    } catch(IllegalArgumentException e) {
      throw new IllegalArgumentException("payload too large", e);
    }
    settingsBuilder.response(false);
    Settings2 settings = settingsBuilder.build();
    return new SettingsPair(settings, payload);
  }
}
