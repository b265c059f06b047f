/*
 * Paged read task at level FOUR whose record page is whatever the cursor's getCursor returns.
 */
package app.device.command;

import app.device.Uint16;

import app.format.spi.Cursor2;

import engine.Engine;

import error.RuntimeFailure;

import app.format.spi.WriterPage;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class ReadSettingsTask extends PagedReadTask {

  public static final Uint16 TASK_TYPE = Uint16.FOUR;

  ReadSettingsTask(Engine session) {
    super(session);
  }

  @Override
  protected final Uint16 requiredLevel() {
    return TASK_TYPE;
  }

  /**
   * Supplies the page for the PagedReadTask base from cursor.getCursor(), with cursor errors
   * propagating unchanged.
   */
  @Override
  protected final WriterPage readRecordPage(Cursor2 cursor) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
    return cursor.getCursor();
  }

}
