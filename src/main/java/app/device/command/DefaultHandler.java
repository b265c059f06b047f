package app.device.command;

import app.device.Uint16;
import app.format.spi.Cursor2;
import app.format.spi.WriterPage;
import engine.Engine;
import error.RuntimeFailure;
import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

/**
 * Paged read task that reads its record page through the cursor's reader.
 */
final class DefaultHandler extends PagedReadTask {

  /** The record type used by this task. */
  public static final Uint16 DEFAULT_TYPE = Uint16.FOUR;

  /**
   * Creates a new {@code DefaultHandler} instance.
   *
   * @param  store   the device on which the task runs
   */
  DefaultHandler(Engine store) {
    super(store);
  }

  /**
   * Every instance requires the same level.
   */
  @Override
  protected final Uint16 requiredLevel() {
    return DEFAULT_TYPE;
  }

  /**
   * The cursor's reader is returned itself as the page, and no further read is done here.
   */
  @Override
  protected final WriterPage readRecordPage(Cursor2 cursor)
      throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
    return cursor.getReader();
  }

}
