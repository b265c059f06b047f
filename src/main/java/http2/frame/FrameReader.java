/*
 * Declares the reading side of a frame connection. nextFrame reads one frame and reports it
 * through the matching FrameHandler callback, and the reader must be closed when done.
 */
package http2.frame;

import okio.BufferedSource;
import codec.bytes.ByteString;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameReader extends Closeable {

  /** Reads the next frame, reporting it to {@code handler}. */
  boolean nextFrame(FrameHandler handler) throws IOException;

  /**
   * Gets one callback for each kind of frame read. onData is the only callback that declares
   * IOException, because it is handed a BufferedSource and a length rather than a decoded value.
   */
  interface FrameHandler {
    public void onHeaders(int streamId, int associatedStreamId, List<Header> headerBlock);

    public void onContinuation(boolean inFinished, boolean outFinished, int streamId, int associatedStreamId, List<Header> headerBlock, HeadersMode headersMode);

    public void onData(boolean inFinished, int streamId, BufferedSource source, int length) throws IOException;

    public void onPushPromise(int streamId, ErrorCode promisedStreamId, ByteString headerBlock);

    public void onSettings(boolean clearPrevious, Settings settings);

    public void onGoAway();

    public void onWindowUpdate(int streamId, long windowSizeIncrement);

    public void onPriority(int streamId, int streamDependency, int weight, boolean exclusive);

    public void onRstStream(int streamId, ErrorCode errorCode);

    public void onPing(boolean ack, int payload1, int payload2);
  }
}
