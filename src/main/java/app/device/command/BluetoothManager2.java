/*
 * Bluetooth schedule manager that turns each ScheduleManager call into a DeviceTask submitted on
 * the shared Engine, and for the blocking methods waits on it through context.await. The async
 * methods check the credential's method and type with checkUserType, convert the model through
 * context.getStorage(), and wrap the submitted task in that task's inner TaskFuture. newSchedule
 * instead builds a fresh configuration locally from the engine's cached DeviceInfo and submits
 * nothing. The optional onComplete callback goes only to the status-read and probe tasks, so only
 * those two paths trigger it.
 */
package app.device.command;

import access.FlagBits;

import app.device.DeviceInfo;

import app.lock.model.AuthMethod;
import app.lock.model.Credential;
import app.lock.model.CredentialType;
import app.lock.model.LockConfig;

import app.util.Preconditions;

import codec.values.CardProfile;
import codec.values.Code8;
import codec.values.PermissionBits;
import codec.values.SmallCode;
import codec.values.UserId;

import device.BluetoothType;

import device3.DeviceStateException;
import device3.ScheduleManager;

import engine.Engine;

import error.RuntimeFailure;


import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import java.util.List;
import java.util.concurrent.Future;

public final class BluetoothManager2 implements ScheduleManager {

  /**
   * Callback that some tasks run after they finish; ReaderClient supplies one that reloads its
   * cached session state.
   */
  @FunctionalInterface
  interface ReaderCallback {
    public void complete() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException;
  }

  private final Engine context;
  private final ReaderCallback onComplete;

  /**
   * context must be non-null, while onComplete is stored unchecked, so a null callback is passed
   * on to the tasks as null.
   */
  BluetoothManager2(Engine context, ReaderCallback onComplete) {
    super();
    if (context == null) throw new IllegalArgumentException("'null' argument");
    this.context = context;
    this.onComplete = onComplete;
  }

  /**
   * Rejects a credential unless its method is BLUETOOTH and its type equals the expected one; the
   * message carries the actual value, plus the expected type in the subtype case.
   */
  private static void checkUserType(Credential credential, CredentialType type) {
    if (!AuthMethod.BLUETOOTH.equals(credential.getMethod())) throw new IllegalArgumentException("invalid user type: " + credential.getMethod());
    if (!type.equals(credential.getType())) throw new IllegalArgumentException("invalid user subtype: " + credential.getType() + ", exp: " + type);
  }

  @Override
  public final List<LockConfig> listSchedules() throws InterruptedException, DeviceStateException {
    final Future<List<LockConfig>> future = this.listReadersAsync();
    return this.context.await(future);
  }

  @Override
  public final boolean deleteSchedule(Credential credential) throws InterruptedException, DeviceStateException {
    final Future<Boolean> future = this.hasReaderAsync(credential);
    return this.context.await(future);
  }

  @Override
  public final LockConfig addSchedule(LockConfig config) throws InterruptedException, DeviceStateException {
    final Future<LockConfig> future = this.updateReaderAsync(config);
    return this.context.await(future);
  }

  @Override
  public final LockConfig newSchedule() {
    final BluetoothType mode = this.getActiveMode();
    if (BluetoothType.NONE.equals(mode)) return null;
    final DeviceInfo info = this.context.getResults();
    final app.credential.Credential token = this.context.getToken();
    Code8 code;
    PermissionBits permissions = null;
    // Central-reader mode uses CODE_19 and needs the capability flags for the mask; peripheral
    // mode uses CODE_20 and leaves permissions null.
    if (BluetoothType.BT_READER_CENTRAL.equals(mode)) {
      code = Code8.CODE_19;
      final FlagBits flags = info.getDeviceCapabilities();
      if (flags == null) throw new IllegalArgumentException("'null' argument");
      // Pack the supported capability flags into a permission mask.
      int bits = 0;
      // isBit8 maps to mask bit 2, isBit0 to bit 1 and isBit1 to bit 0; for example, bit8 and bit1
      // set gives 4 | 1 = 5, and no flags set gives 0.
      if (flags.isBit8()) {
        Preconditions.checkRange(2, 0, 31);
        bits |= 1 << 2;
      }
      if (flags.isBit0()) {
        Preconditions.checkRange(1, 0, 31);
        bits |= 1 << 1;
      }
      if (flags.isBit1()) {
        Preconditions.checkRange(0, 0, 31);
        bits |= 1;
      }
      permissions = new PermissionBits(bits);
    } else code = Code8.CODE_20;
    // The user id type is always CODE_1, with the license info as uuid, the keyboard info as owner
    // and the engine token as seal; the storage then converts the profile to the model type.
    final CardProfile profile = new CardProfile.CardProfileBuilder()
      .setUserId(new UserId.UserIdBuilder()
      .setType(SmallCode.CODE_1)
      .setSubType(code)
      .setUuid(info.getLicenseInfo())
      .build())
      .setOwner(info.getKeyboardInfo())
      .setSeal(token)
      .setPermissions(permissions)
      .build();
    return this.context.getStorage().toModel(profile);
  }

  @Override
  public final void clear() throws InterruptedException, DeviceStateException {
    final Future<Void> future = this.clearReadersAsync();
    this.context.await(future);
  }

  @Override
  public final LockConfig updateSchedule(LockConfig config) throws InterruptedException, DeviceStateException {
    final Future<LockConfig> future = this.addReaderAsync(config);
    return this.context.await(future);
  }

  /**
   * Submits a ResetTask; the Future completes with no value.
   */
  public final Future<Void> clearReadersAsync() {
    final DeviceTask task = new ResetTask(this.context);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  /**
   * Null results mean NONE; bit12 is tested first, so a device reporting both bit12 and bit11
   * counts as a central reader.
   */
  public final BluetoothType getActiveMode() {
    final DeviceInfo info = this.context.getResults();
    if (info == null) return BluetoothType.NONE;
    final FlagBits flags = info.getDeviceCapabilities();
    if (flags.isBit12()) return BluetoothType.BT_READER_CENTRAL;
    else if (flags.isBit11()) return BluetoothType.BT_LOCK_PERIPHERAL;
    else return BluetoothType.NONE;
  }

  /**
   * Requires a BT_LOCK credential and isSupported(); unlike the other two credential paths, the
   * task gets no completion callback.
   */
  public final Future<LockConfig> addReaderAsync(LockConfig config) {
    if (config == null) throw new IllegalArgumentException("'null' argument");
    checkUserType(config.getCredential(), CredentialType.BT_LOCK);
    if (!config.isSupported()) throw new IllegalArgumentException("mandatory readerAddress property not set");
    final CardProfile profile = this.context.getStorage().toAi(config);
    final DeviceTask task = new GetUserTask(this.context, profile);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  public final Future<List<LockConfig>> listReadersAsync() {
    final DeviceTask task = new ReadDeviceListTask(this.context);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  /**
   * Both isSupported and isTimeSynced must hold; the converted profile is read by a task that runs
   * onComplete.
   */
  public final Future<LockConfig> updateReaderAsync(LockConfig config) {
    if (config == null) throw new IllegalArgumentException("'null' argument");
    checkUserType(config.getCredential(), CredentialType.BT_READER);
    if (!config.isSupported()) throw new IllegalArgumentException("mandatory readerAddress property not set");
    if (!config.isTimeSynced()) throw new IllegalArgumentException("mandatory BtReaderCapabilities property not set");
    final CardProfile profile = this.context.getStorage().toAi(config);
    final DeviceTask task = new ReadDeviceStatusTask(this.context, profile, this.onComplete);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  /**
   * Converts the BT_READER credential to a wire UserId and probes for it; onComplete is handed to
   * the task.
   */
  public final Future<Boolean> hasReaderAsync(Credential credential) {
    if (credential == null) throw new IllegalArgumentException("'null' argument");
    checkUserType(credential, CredentialType.BT_READER);
    final UserId userId = this.context.getStorage().toWire(credential);
    final DeviceTask task = new ProbeDeviceTask(this.context, userId, this.onComplete);
    return task.new TaskFuture<>(task.session.submit(task));
  }

}
