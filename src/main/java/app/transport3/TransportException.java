package app.transport3;

import java.io.IOException;

/**
 * Indicates an error occurred during the transfer of data.
 */
public class TransportException extends IOException {


  /**
   * These constructors mirror IOException's, so this can be thrown wherever IOException is
   * declared.
   */
  public TransportException() {
  }


  public TransportException(String message) {
    super(message);
  }


  public TransportException(String message, Throwable cause) {
    super(message, cause);
  }


  public TransportException(Throwable cause) {
    super(cause);
  }

}
