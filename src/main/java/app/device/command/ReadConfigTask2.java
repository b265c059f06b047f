/*
 * Paged user-list task at level FOUR whose page read takes the cursor's first record page.
 */
package app.device.command;

import app.device.Uint16;

import app.format.spi.Cursor2;

import engine.Engine;

import error.RuntimeFailure;

import app.format.spi.RecordPage;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class ReadConfigTask2 extends PagedUserListTask {

  public static final Uint16 TASK_TYPE = Uint16.FOUR;

  ReadConfigTask2(Engine session) {
    super(session);
  }

  @Override
  protected final Uint16 requiredLevel() {
    return TASK_TYPE;
  }

  /**
   * Supplies the page for the PagedUserListTask base, here cursor.getFirst(), with cursor errors
   * propagating unchanged.
   */
  @Override
  protected final RecordPage readUserPage(Cursor2 cursor) throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
    return cursor.getFirst();
  }

}
