/*
 * Device task that replaces a user's settings value under a name through the session's handler and
 * then runs an optional completion callback. It runs at level FOUR without master mode, and the
 * constructor requires non-null user, name and value and a user id of type CODE_1.
 */
package app.device.command;

import app.device.Uint16;

import codec.values.DigitString;
import codec.values.SmallCode;
import codec.values.UserId;

import engine.Engine;

import error.RuntimeFailure;

import settings.SettingsData;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

final class SetUserValueTask extends DeviceTask {

  @FunctionalInterface
  interface CompletionCallback2 {
    public void complete() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
  }

  public static final Uint16 TASK_TYPE = Uint16.FOUR;
  private final UserId user;
  private final DigitString name;
  private final SettingsData value;
  private final SetUserValueTask.CompletionCallback2 callback;

  SetUserValueTask(Engine session, UserId user, DigitString name, SettingsData value, SetUserValueTask.CompletionCallback2 callback) {
    super(session);
    if (user == null) throw new IllegalArgumentException("'null' argument");
    if (name == null) throw new IllegalArgumentException("'null' argument");
    if (value == null) throw new IllegalArgumentException("'null' argument");
    // Checked at construction, so a wrong id type fails before the task can be submitted.
    if (!SmallCode.CODE_1.equals(user.getType())) throw new IllegalArgumentException("invalid user id");
    this.user = user;
    this.name = name;
    this.value = value;
    this.callback = callback;
  }

  @Override
  protected final Object execute() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
    session.getHandler().replace(user, name, value);
    // The callback runs only if replace returned normally, so a failing write skips the follow-up
    // work, such as ReaderClient's cache reload; a null callback is allowed and skipped.
    final SetUserValueTask.CompletionCallback2 callback = this.callback;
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
