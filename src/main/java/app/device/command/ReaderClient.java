/*
 * Device connection that caches the engine's latest DeviceInfo together with the status,
 * manufacturer data and fingerprint level derived from it, and serves each blocking call by
 * submitting a DeviceTask and awaiting its future. The constructor builds every sub-service once
 * on the same Engine, and the getters hand out those same instances. Tasks that change user data
 * run reloadSession when they finish, and the Bluetooth manager gets restoreSession as its
 * callback, so the cache is refreshed from context.getDetection() after such writes.
 * getDeviceInfo, getStatus and isUpdating read only the cache.
 */
package app.device.command;

import access.ConfigFlags;
import access.MacAddress;

import app.convert4.ProtocolConverter;
import app.crypto2.KeyInfo;
import app.device.DeviceInfo;
import app.device.Uint16;
import app.lock.model.LockInfo;

import codec.values.CardProfile;
import codec.values.DigitString;
import codec.values.ShortCode;

import device.Connectable;
import device.Credential;
import device.DeviceGeneration;
import device.DeviceModel;
import device.DeviceStatus;
import device.FingerprintLevel;
import device.FirmwareVersion;
import device.ManufacturerData;
import device.OperatingMode;
import device.Settings2;

import device3.ControllerState;
import device3.DeviceConnection;
import device3.DeviceService;
import device3.DeviceStateException;
import device3.EventListener;
import device3.FrameFactory;
import device3.ProfileStore;
import device3.ScheduleManager;
import device3.UserTable;

import engine.Engine;

import error.RuntimeFailure;

import settings.SettingsData;

import mode.ModeCode;

import script.exception.InvalidOpcodeException;
import script.exception.OpcodeFailureException;
import script.exception.OpcodeIoException;
import script.exception.OpcodeParseException;
import script.exception.ScriptException;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

final class ReaderClient implements DeviceConnection {

  /**
   * Cached session values, written only by updateSession and read by the getters, each through its
   * own AtomicReference.
   */
  private final AtomicReference<DeviceInfo> sessionInfo = new AtomicReference<>(null);
  private final AtomicReference<DeviceStatus> readerHandle = new AtomicReference<>(null);
  private final AtomicReference<ManufacturerData> readerSettings = new AtomicReference<>(null);
  private final AtomicReference<FingerprintLevel> fingerprintLevel = new AtomicReference<>(null);
  private final Credential readerFactory;
  private final DeviceModel connectionParams;
  private final Engine context;
  private final UserTable configService;
  private final FrameFactory lockService;
  private final DeviceService deviceService;
  private final ControllerState userService;
  private final ScheduleManager bluetoothService;
  private final KeyInfo eventService;
  private final ProfileStore stateService;

  /**
   * All three arguments must be non-null, or construction fails with IllegalArgumentException
   * before any service is built.
   */
  ReaderClient(Credential readerFactory, DeviceModel connectionParams, Engine context) {
    super();
    if (readerFactory == null) throw new IllegalArgumentException("'null' argument");
    if (connectionParams == null) throw new IllegalArgumentException("'null' argument");
    if (context == null) throw new IllegalArgumentException("'null' argument");
    this.readerFactory = readerFactory;
    this.connectionParams = connectionParams;
    this.context = context;
    // Must run before the firmware lookup below, because that lookup reads the generation from
    // readerHandle, which stays null until this call; it also throws if context.getResults() is
    // null.
    this.updateSession(context.getResults());
    this.configService = new SettingsService(context);
    this.lockService = new UpdateFetcher(context);
    this.deviceService = new SessionHandle(context);
    this.userService = new DeviceFacade(connectionParams, context);
    // The lambda defers restoreSession until a Bluetooth task completes, so it runs after
    // construction, when every field is set.
    this.bluetoothService = new BluetoothManager2(context, () -> this.restoreSession());
    this.eventService = context.getState();
    // Firmware entries are chosen by the connection model and by the generation just cached from
    // the session info.
    final FirmwareVersion[] firmwareVersions = context.getPlatform().listEntries(connectionParams, this.readerHandle.get().getGeneration());
    this.stateService = new UpdateChecker(connectionParams, firmwareVersions, context);
  }

  /**
   * Returns false with no side effect when the engine is not ready; otherwise stops the engine and
   * reports true.
   */
  private boolean tryConnect() {
    if (!this.context.isReady()) return false;
    this.context.stop();
    return true;
  }

  private void restoreSession() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
    this.reloadSession();
  }

  private void reloadSession() throws RuntimeFailure, ScriptException, InvalidOpcodeException, OpcodeFailureException, OpcodeIoException, OpcodeParseException {
    this.updateSession(this.context.getDetection());
  }

  /**
   * All three derived values are computed before any reference is written, so a converter failure,
   * rethrown as IllegalArgumentException, leaves the previous cache untouched.
   */
  private void updateSession(final DeviceInfo info) {
    if (info == null) throw new IllegalArgumentException("'null' argument");
    final DeviceStatus readerHandle;
    final ManufacturerData readerSettings;
    final FingerprintLevel fingerprintLevel;
    try {
      final ProtocolConverter converter = this.context.getRenderer();
      final ConfigFlags userConfig = info.getUserConfig();
      // With a user config present, the status comes from it; otherwise it falls back to the
      // capability flags and assumes DeviceGeneration.GEN_1.
      readerHandle = userConfig != null ? converter.toDeviceStatus(info.getSystemState(), userConfig) : converter.toDeviceStatus(info.getSystemState(), info.getDeviceCapabilities(), DeviceGeneration.GEN_1);
      // Manufacturer data is null when the info has no security config.
      readerSettings = info.hasSecurityConfig() ? converter.toManufacturerData(info.getSecurityConfig()) : null;
      fingerprintLevel = converter.toFingerprintLevel(info.getFeatureLevel());
    } catch (RuntimeException ex) {
      throw new IllegalArgumentException(ex);
    }
    this.readerHandle.set(readerHandle);
    this.readerSettings.set(readerSettings);
    this.fingerprintLevel.set(fingerprintLevel);
    // sessionInfo is written last, after the values derived from it.
    this.sessionInfo.set(info);
  }

  /**
   * Both strings must be non-null and non-empty before conversion; the engine's certificates
   * identify the user the task writes for.
   */
  public final Future<Void> createUserAsync(String id, String name) {
    if (id == null) throw new IllegalArgumentException("'null' argument");
    if (id.length() == 0) throw new IllegalArgumentException("argument has an invalid length");
    if (name == null) throw new IllegalArgumentException("'null' argument");
    if (name.length() == 0) throw new IllegalArgumentException("argument has an invalid length");
    final DigitString idDigits = DigitString.of(id);
    final DigitString nameDigits = DigitString.of(name);
    final DeviceTask task = new WriteDeviceConfigTask(this.context, this.eventService.getCertificates(), idDigits, nameDigits);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  /**
   * Unlike createUserAsync, the id is not checked here before ShortCode.of.
   */
  public final Future<LockInfo> getReaderInfoAsync(String id) {
    final ShortCode code = ShortCode.of(id);
    final DeviceTask task = new ConfigureDeviceTask(this.context, this.eventService.getCertificates(), code);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  public final boolean isSupported() {
    return this.context.handleEvent(Uint16.SEVEN);
  }

  /**
   * Same as readTagWithKeyAsync with a null key.
   */
  public final Future<String> readTagAsync(OperatingMode mode) {
    return this.readTagWithKeyAsync(mode, null);
  }

  public final Future<String> readTagWithKeyAsync(OperatingMode mode, String key) {
    if (mode == null) throw new IllegalArgumentException("'null' argument");
    final DigitString digits = DigitString.of(key);
    // The profile pairs the engine's certificates with the key digits as pin, and the mode is
    // converted to the engine's ModeCode.
    final CardProfile profile = new CardProfile.CardProfileBuilder()
      .setUserId(this.eventService.getCertificates())
      .setPin(digits)
      .build();
    final ModeCode modeCode = this.context.getRenderer().toModeCode(mode);
    final DeviceTask readTask = new FetchUserIdTask(this.context, modeCode, profile);
    return readTask.new TaskFuture<>(readTask.session.submit(readTask));
  }

  public final Future<Connectable> sendCommandAsync(Credential credential) {
    if (credential == null) throw new IllegalArgumentException("'null' argument");
    final MacAddress address = this.context.getRenderer().toMacAddress(credential);
    final DeviceTask task = new ReadConfigTask(this.context, address);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  /**
   * Writes an empty name for the engine's certificates and reloads the session afterwards;
   * SetUserTask rejects the call before submission unless the certificates' type is CODE_1.
   */
  public final Future<Void> resetReaderAsync() {
    final DeviceTask task = new SetUserTask(this.context, this.eventService.getCertificates(), DigitString.EMPTY, () -> this.reloadSession());
    return task.new TaskFuture<>(task.session.submit(task));
  }

  public final Future<Void> writeDataAsync(Settings2 settings) {
    return this.writeDataWithKeyAsync(settings, null);
  }

  /**
   * settings must be non-null, but the key may be null, as writeDataAsync passes; after the value
   * is replaced, the task reloads the session cache.
   */
  public final Future<Void> writeDataWithKeyAsync(Settings2 settings, String key) {
    if (settings == null) throw new IllegalArgumentException("'null' argument");
    final DigitString digits = DigitString.of(key);
    final SettingsData value = this.context.getRenderer().toSettings(settings);
    final DeviceTask task = new SetUserValueTask(this.context, this.eventService.getCertificates(), digits, value, () -> this.reloadSession());
    return task.new TaskFuture<>(task.session.submit(task));
  }

  /**
   * Sends the id as digits through SetUserTask, which reloads the session cache when done.
   */
  public final Future<Void> deleteUserAsync(String id) {
    final DigitString digits = DigitString.of(id);
    final DeviceTask task = new SetUserTask(this.context, this.eventService.getCertificates(), digits, () -> this.reloadSession());
    return task.new TaskFuture<>(task.session.submit(task));
  }

  /**
   * isSupported chooses the check: CheckTask when context.handleEvent(Uint16.SEVEN) is true,
   * CheckStatusTask otherwise.
   */
  public final Future<Boolean> queryReady() {
    if (this.isSupported()) {
      final DeviceTask task = new CheckTask(this.context);
      return task.new TaskFuture<>(task.session.submit(task));
    }
    final DeviceTask task = new CheckStatusTask(this.context);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  public final Future<LockInfo> getStatusAsync() {
    final DeviceTask task = new ReadDeviceInfoTask(this.context, this.eventService.getCertificates());
    return task.new TaskFuture<>(task.session.submit(task));
  }

  @Override
  public final boolean isReady() throws InterruptedException, DeviceStateException {
    final Future<Boolean> future = this.queryReady();
    return this.context.await(future);
  }

  @Override
  public final boolean isBusy() {
    // Reports the engine's isReady() value unchanged.
    return this.context.isReady();
  }

  @Override
  public final Future<Boolean> requestPairing() {
    // Runs tryConnect through context.submit; the Future holds whether the engine was stopped.
    return this.context.submit(() -> this.tryConnect());
  }

  @Override
  public final Connectable runCommand(Credential credential) throws InterruptedException, DeviceStateException {
    final Future<Connectable> future = this.sendCommandAsync(credential);
    return this.context.await(future);
  }

  @Override
  public final void updateParameter(Settings2 settings, String key) throws InterruptedException, DeviceStateException {
    final Future<Void> future = this.writeDataWithKeyAsync(settings, key);
    this.context.await(future);
  }

  @Override
  public final void writeConfig(String id, String name) throws InterruptedException, DeviceStateException {
    final Future<Void> future = this.createUserAsync(id, name);
    this.context.await(future);
  }

  @Override
  public final String readString(OperatingMode mode) throws InterruptedException, DeviceStateException {
    final Future<String> future = this.readTagAsync(mode);
    return this.context.await(future);
  }

  @Override
  public final boolean isUpdating() {
    // True when the cached feature level equals Uint16.ZERO; sessionInfo is non-null after
    // construction because updateSession rejects null.
    final DeviceInfo info = this.sessionInfo.get();
    return Uint16.ZERO.equals(info.getFeatureLevel());
  }

  @Override
  public final FrameFactory getLastError() {
    return this.lockService;
  }

  @Override
  public final void addListener(EventListener listener) {
    this.context.setCallbacks(listener);
  }

  @Override
  public final String readConfigString(OperatingMode mode, String key) throws InterruptedException, DeviceStateException {
    final Future<String> future = this.readTagWithKeyAsync(mode, key);
    return this.context.await(future);
  }

  @Override
  public final UserTable getUserTable() {
    return this.configService;
  }

  /**
   * Delegates to resetReaderAsync and waits, so the cache is reloaded once the empty-name write
   * succeeds.
   */
  @Override
  public final void reconnect() throws InterruptedException, DeviceStateException {
    final Future<Void> future = this.resetReaderAsync();
    this.context.await(future);
  }

  @Override
  public final DeviceStatus getDeviceInfo() {
    return this.readerHandle.get();
  }

  @Override
  public final void sendCommand(Settings2 settings) throws InterruptedException, DeviceStateException {
    final Future<Void> future = this.writeDataAsync(settings);
    this.context.await(future);
  }

  @Override
  public final LockInfo readEvents() throws InterruptedException, DeviceStateException {
    final Future<LockInfo> future = this.getStatusAsync();
    return this.context.await(future);
  }

  @Override
  public final ControllerState getControllerState() {
    return this.userService;
  }

  @Override
  public final Credential getCommandInfo() {
    return this.readerFactory;
  }

  /**
   * Returns the cached level, which changes only when updateSession runs.
   */
  @Override
  public final FingerprintLevel getStatus() {
    return this.fingerprintLevel.get();
  }

  /**
   * Delegates to deleteUserAsync, so the id is written as a name through SetUserTask and the cache
   * is reloaded afterwards.
   */
  @Override
  public final void selectDevice(String id) throws InterruptedException, DeviceStateException {
    final Future<Void> future = this.deleteUserAsync(id);
    this.context.await(future);
  }

  @Override
  public final ScheduleManager getScheduleManager() {
    return this.bluetoothService;
  }

  @Override
  public final ProfileStore getProfileStore() {
    return this.stateService;
  }

  @Override
  public final LockInfo readRecord(String id) throws InterruptedException, DeviceStateException {
    final Future<LockInfo> future = this.getReaderInfoAsync(id);
    return this.context.await(future);
  }
}
