package app.frame;

import settings3.Handler2;
import settings3.Settings2;
import settings3.SettingsPair;
import codec.bytes.ByteString;
import stack.error.FrameValidationException;

/**
 * Rejects response frames whose header flags and payload disagree. The rules run in order, so the
 * first one that fails supplies the message.
 */
public final class ResponseFrameValidator implements Handler2 {

  /**
   * Checks a frame for validity.
   * 
   * @param frame
   *          the frame to validate; not {@code null}
   * @throws FrameValidationException
   *           if {@code frame} is invalid
   * @throws IllegalArgumentException
   *           if {@code frame} is {@code null}
   */
  @Override
  public final void handle(SettingsPair frame) throws FrameValidationException {
    if(frame == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    Settings2 header = frame.getSettings();
    if(header == null) {
      throw new FrameValidationException("frame without header");
    }
    // A response must carry the response flag, or it is refused before its payload is looked at.
    if(!header.isResponse()) {
      throw new FrameValidationException("response header flag NOT set");
    }
    ByteString bytes = frame.getCredentials();
    int plLength = bytes.length();
    // The header holds the expected payload length. For example, a length of 2 requires exactly
    // two payload bytes.
    if(plLength != header.getPayloadLength()) {
      throw new FrameValidationException("Pl data length mismatch - exp.: " + header.getPayloadLength() + "; got: "
          + plLength);
    }
    // The busy and error flags are mutually exclusive.
    if(header.isBusy() && header.isError()) {
      throw new FrameValidationException("illegal flag combination (busy, error)");
    }
    // A busy frame carries no payload. An error frame carries exactly two bytes.
    if(header.isBusy() && plLength != 0) {
      throw new FrameValidationException("illegal: busy flag set and PL data attached");
    }
    if(header.isError() && plLength != 2) {
      throw new FrameValidationException("illegal EC data size: " + frame.getCredentials());
    }
  }
}
