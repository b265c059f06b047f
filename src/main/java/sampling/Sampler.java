package sampling;

import app.wifi.element.InfoElement;

import app.frame.FrameResponse;

/**
 * Wraps the elements of one log page as a page response.
 */
public interface Sampler {

    FrameResponse create(int version, boolean full, InfoElement[] elements);
}
