/*
 * The public constructor delegates to the private one, then builds a SessionHandleMapper from null
 * and discards it.
 */
package app.frame;

import app.handle.SessionHandleMapper;

public final class ResponseFrames {

  public ResponseFrames() {
    this((byte)0);
    new SessionHandleMapper(null);
  }

  private ResponseFrames(byte marker) {
  }
}
