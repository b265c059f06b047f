package app.factory;

import handler.DeviceHandler;
import reader.api.ReaderDevice;

/**
 * A simple means of creating {@code DeviceHandler} objects from
 * {@code ReaderDevice} targets.
 */
public interface ConnectionFactory {

  /**
   * Creates a handler for the given reader target.
   */
  DeviceHandler create(ReaderDevice target);

}
