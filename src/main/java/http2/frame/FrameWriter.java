/*
 * Declares the writing side of a frame connection, with one method for each kind of frame, plus
 * flush, maxFrameSize and the close method inherited from Closeable.
 */
package http2.frame;

import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameWriter extends Closeable {

    //设置
    public void settings(Settings settings) throws IOException;

    public void ackSettings() throws IOException;

    public void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException;

    public void goAwayData(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    public void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    /**
     * Unlike every other method declared here, it declares no IOException, so callers can query it
     * without handling write failures.
     */
    int maxFrameSize();

    public void flush() throws IOException;

    public void ping(boolean ack, int payload1, int payload2) throws IOException;

    public void headers(boolean outFinished, boolean reply, int streamId, int associatedStreamId, List<Header> headerBlock)
            throws IOException;

    public void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;

    public void pushSettings(Settings peerSettings) throws IOException;

}
