/*
 * Builds a FrameResponse from two ints; DeviceConnection.getLastError returns an instance of it.
 */
package device3;

import app.frame.FrameResponse;

public interface FrameFactory {
	public FrameResponse buildFrame(int conn, int tlist) throws DeviceStateException, InterruptedException;
}
