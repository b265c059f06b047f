package errors;

import java.io.IOException;

/**
 * A transport error (such as reading, writing or connection)
 */
public class TransportException extends IOException {
  /**
   * Create a new transport exception with the given message
   *
   * @param info the error message
   */
  public TransportException(String info) {
    // Checked IOException root for connection and channel exceptions here.
    super(info);
  }
}
