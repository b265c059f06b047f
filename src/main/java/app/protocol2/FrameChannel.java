/*
 * A SizedCodec for SegmentInfo values that also reports a ProtocolVersion through getStatus.
 */
package app.protocol2;

import app.codec9.SizedCodec;
import protocol3.ProtocolVersion;
import protocol3.SegmentInfo;

public interface FrameChannel extends SizedCodec<SegmentInfo> {


    ProtocolVersion getStatus();


}
