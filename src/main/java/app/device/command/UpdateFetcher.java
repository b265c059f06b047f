package app.device.command;

import app.frame.FrameResponse;
import device3.DeviceStateException;
import device3.FrameFactory;
import engine.Engine;

import java.util.concurrent.Future;

/**
 * Fetches record pages from a remote device.
 */
public final class UpdateFetcher implements FrameFactory {

  /** The device from which records are fetched. */
  private final Engine store;

  /**
   * Creates a new {@code UpdateFetcher} instance.
   *
   * @param  store   the device to fetch records from
   */
  UpdateFetcher(Engine store) {
    if (store == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.store = store;
  }

  @Override
  public final FrameResponse buildFrame(int page, int size) throws InterruptedException, DeviceStateException {
    // This blocks until the queued fetch completes, and an interrupt propagates to the caller.
    Future<FrameResponse> record = startFetch(page, size);
    return store.await(record);
  }

  /**
   * page and size are passed on unchecked.
   */
  public final Future<FrameResponse> startFetch(int page, int size) {
    DeviceTask task = new RecordListTask(store, page, size);
    return task.new TaskFuture<>(task.session.submit(task));
  }

}
