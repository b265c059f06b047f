package app.store;

/**
 * Indicates an operation applied to the data store data failed.
 */
public final class StoreException extends Exception {

  /**
   * This is the only constructor, so callers always supply both a message and a cause.
   */
  public StoreException(String message, Throwable cause) {
    super(message, cause);
  }

}
