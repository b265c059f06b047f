package codec.api;

import app.session2.Session;

import error.IoException;
import error.RuntimeFailure;

import frame.Frame;
import frame.FrameSource;

/**
 * Decodes frames from a source and exposes the session they belong to.
 */
public interface Codec {

  Frame decode(FrameSource in, int timeoutMs)
          throws IoException, RuntimeFailure;

  Session getSpec();
}
