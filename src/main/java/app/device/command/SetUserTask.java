/*
 * Device task that stores a name for a user id through the session's logger and then runs an
 * optional completion callback. It runs at level THREE without master mode, and the constructor
 * accepts only user ids whose type is CODE_1.
 */
package app.device.command;

import app.device.Uint16;

import codec.values.DigitString;
import codec.values.SmallCode;
import codec.values.UserId;

import engine.Engine;

import error.RuntimeFailure;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class SetUserTask extends DeviceTask {

  @FunctionalInterface
  interface CompletionCallback {
    public void complete() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
  }

  public static final Uint16 TASK_TYPE = Uint16.THREE;
  private final UserId user;
  private final DigitString name;
  private final SetUserTask.CompletionCallback callback;

  SetUserTask(Engine session, UserId user, DigitString name, SetUserTask.CompletionCallback callback) {
    super(session);
    if (user == null) throw new IllegalArgumentException("'null' argument");
    if (name == null) throw new IllegalArgumentException("'null' argument");
    // Checked at construction, so a wrong id type fails before the task can be submitted.
    if (!SmallCode.CODE_1.equals(user.getType())) throw new IllegalArgumentException("invalid user id");
    this.user = user;
    this.name = name;
    this.callback = callback;
  }

  @Override
  protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
    session.getLogger().insert(user, name);
    // The callback runs only if insert returned normally, so a failing write skips the follow-up
    // work, such as ReaderClient's cache reload; a null callback is allowed and simply skipped.
    final SetUserTask.CompletionCallback callback = this.callback;
    if (callback != null) callback.complete();
    return null;
  }

  @Override
  protected final Uint16 requiredLevel() {
    return TASK_TYPE;
  }

  @Override
  protected final boolean requiresMasterMode() {
    return false;
  }
}
