/*
 * Implements ControllerState over an Engine by turning each device operation into a DeviceTask,
 * submitted to the task's session and wrapped in that task's TaskFuture. Each ...Async method
 * converts model objects (LockConfig, Credential) to wire values through the engine's storage
 * converter before it builds the task. Each blocking interface method calls the matching async
 * method and hands its future to device.await. Capability queries submit no tasks: they read the
 * cached DeviceInfo from device.getResults(), test the feature level first and then individual
 * capability bits. The facade keeps no mutable state of its own.
 */
package app.device.command;

import access.FlagBits;

import app.convert2.TypeConverter;
import app.device.DeviceInfo;
import app.device.Uint16;
import fingerprint.FingerprintCapture;
import fingerprint.FingerprintTemplate;
import app.lock.convert.ConfigConverter;
import app.lock.model.AuthMethod;
import app.lock.model.Credential;
import app.lock.model.LockConfig;
import app.lock.model.PermissionFlags;
import app.mapping.CodecMapper;
import app.protocol.template.TemplateDataMessage;
import app.schedule.ScheduleSettings;

import codec.values.CardProfile;
import codec.values.UserId;

import device.DeviceModel;
import device.WhitelistEvent;

import device3.ControllerState;
import device3.DeviceStateException;

import engine.Engine;

import app.pms.model.RecordStore;

import app.firmware.FirmwareUpdateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public final class DeviceFacade implements ControllerState {

    /**
     * Engine that supplies the converters, the cached device info and the session that every task
     * is submitted to.
     */
    private final Engine device;
    /**
     * Product model, consulted only by isRunning when the device reports no usable capability
     * bits.
     */
    private final DeviceModel productType;

    /**
     * Both arguments are required, so a null one fails here with IllegalArgumentException rather
     * than at first use.
     */
    DeviceFacade(DeviceModel productType, Engine device) {
        if (device == null) throw new IllegalArgumentException("'null' argument");
        if (productType == null) throw new IllegalArgumentException("'null' argument");

        this.device = device;
        this.productType = productType;
    }

    @Override
    public final boolean isConnected() {
        // The fallback here is true. With no cached info, or for example level TWO, the method
        // returns true without reading any flags. At level FOUR or higher it returns capability
        // bit 4.
        DeviceInfo data = device.getResults();

        // without device info or below level FOUR the capability bit is not reported
        if (data != null ?
             Uint16.FOUR.compareValue(data.getFeatureLevel()) > 0 : true) {
            return true;
        }
        return data.getDeviceCapabilities().isBit4();
    }

    /**
     * Blocks until the task from eraseAllAsync finishes. Failures reach the caller through
     * device.await as the declared exceptions.
     */
    @Override
    public final void restart() throws InterruptedException, DeviceStateException {
        Future<Void> future = eraseAllAsync();
        device.await(future);
    }

    public final Future<Void> eraseAllAsync() {
        DeviceTask task = new ClearTask(device);
        // TaskFuture is an inner class of the task, so each future is bound to the task instance
        // that produced it.
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final Future<LockConfig> updateUserAsync(LockConfig user, FingerprintCapture template) {
        if (user == null) throw new IllegalArgumentException("'null' argument");
        if (template == null) throw new IllegalArgumentException("'null' argument");

        // Only fingerprint users are accepted, because the task enrolls the supplied template for
        // that user. Any other method is rejected before anything is converted or submitted.
        AuthMethod type = user.getCredential().getMethod();
        if (!AuthMethod.FINGERPRINT.equals(type)) throw new IllegalArgumentException("invalid user type: " + type);

        // Both the user and the template are converted on the calling thread, so conversion errors
        // are thrown directly here and not through the returned future.
        CardProfile profile = device.getStorage().toAi(user);
        TemplateDataMessage wire = device.getTracker().serializeRecord(template);

        DeviceTask task = new EnrollFingerprintTask(device, profile, wire);
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final Future<Void> addToWhitelistAsync(List<Credential> uidList, FirmwareUpdateListener listener) {
        if (uidList == null) throw new IllegalArgumentException("'null' argument");
        // Each credential is converted to a UserId in list order before the task is built. The
        // listener is passed straight through and may be null, as applyChanges shows.
        List<UserId> list = new ArrayList<UserId>(uidList.size());
        TypeConverter converter = device.getStorage();
        for (Credential user : uidList) list.add(converter.toWire(user));
        DeviceTask task = new ReadDeviceParamsTask(device, listener, list);
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final boolean isTypeSupported(AuthMethod type) {
        if (type == null) throw new IllegalArgumentException("'null' argument");
        DeviceInfo data = device.getResults();
        // With no cached info or a feature level of ZERO nothing counts as supported, so every
        // type returns false.
        if (data != null ?
                Uint16.ZERO.equals(data.getFeatureLevel()) : true) return false;
        FlagBits bits = data.getDeviceCapabilities();
        // Once a non-zero level is known, BLUETOOTH is always supported. The other listed methods
        // map to single capability bits, and methods not listed fall through to false.
        switch (type) {
            case BLUETOOTH : {
                return true;
            }
            case FINGERPRINT : {
                return bits.isBit8();
            }
            case INVITATION : {
                return bits.isBit6();
            }
            case RFID : {
                // RFID is assumed present below level FOUR, where bit 1 is not consulted. For
                // example, level TWO returns true whatever the flags hold.
                return Uint16.FOUR.compareValue(data.getFeatureLevel()) > 0 || bits.isBit1();
            }
            case PIN : {
                return bits.isBit0();
            }
            default : {

            }
        }
        return false;
    }

    public final boolean isTypeEnrolled(AuthMethod type) {
        if (type == null) throw new IllegalArgumentException("'null' argument");
        DeviceInfo data = device.getResults();
        // Enrollment bits are read only from level SEVEN upward. With no info or a lower level,
        // every type returns false.
        if (data != null ?
                Uint16.SEVEN.compareValue(data.getFeatureLevel()) > 0 : true) return false;
        FlagBits feature = data.getDeviceCapabilities();
        // FINGERPRINT, RFID and PIN map to bits 16, 15 and 14. Any other method returns false.
        switch (type) {
            case FINGERPRINT : {
                return feature.isBit16();
            }
            case RFID : {
                return feature.isBit15();
            }
            case PIN : {
                return feature.isBit14();
            }
            default : {

            }
        }
        return false;
    }

    public final Future<FingerprintCapture> getTemplateAsync(Credential user) {
        if (user == null) throw new IllegalArgumentException("'null' argument");
        // As in updateUserAsync, only fingerprint credentials are accepted. The credential is
        // converted to a UserId before the read task is submitted.
        AuthMethod type = user.getMethod();
        if (!AuthMethod.FINGERPRINT.equals(type)) throw new IllegalArgumentException("invalid user type: " + type);
        UserId wire = device.getStorage().toWire(user);

        DeviceTask task = new FingerprintReadTask(device, wire);
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final Future<LockConfig> getUserAsync(Credential user) {
        if (user == null) throw new IllegalArgumentException("'null' argument");
        UserId wire = device.getStorage().toWire(user);

        DeviceTask task = new UserInfoTask(device, wire);
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final Future<Map<AuthMethod, Integer>> getCountsAsync() {
        DeviceTask task = new GetCapabilitiesCommand(device);
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final Future<List<LockConfig>> getUsersAsync() {
        // Same listing as getUsersWithOptionsAsync, with no progress listener.
        return getUsersWithOptionsAsync(null);
    }

    public final Future<List<LockConfig>> getUsersWithOptionsAsync(FirmwareUpdateListener listener) {
        DeviceTask task = new ListEntriesCommand(device, listener);
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final Future<List<FingerprintTemplate>> getEnrollTemplatesAsync(WhitelistEvent type) {
        if (type == null) throw new IllegalArgumentException("'null' argument");
        DeviceTask task;
        // Each of the three enrollment events selects its own task class. Any other event is
        // rejected before a task is created or submitted.
        switch (type) {
            case FINGERPRINT_ENROLL_START : {
                task = new DefaultHandler(device);
                break;
            }
            case FINGERPRINT_ENROLL_STEP : {
                task = new TaskVariantA(device);
                break;
            }
            case FINGERPRINT_ENROLL_END : {
                task = new ReadSettingsTask(device);
                break;
            }
            default : {
                throw new IllegalArgumentException("invalid type: " + type);
            }
        }
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final Future<List<Credential>> getWhitelistAsync(WhitelistEvent type) {
        if (type == null) throw new IllegalArgumentException("'null' argument");
        DeviceTask task;
        // Each add or duplicate whitelist event for fingerprint, RFID and PIN selects its own
        // task. Any other event throws IllegalArgumentException before submission.
        switch (type) {
            case WL_ADD_FINGERPRINT : {
                task = new ReadStatusTask(device);
                break;
            }
            case WL_DUP_FINGERPRINT : {
                task = new ReadConfigTask2(device);
                break;
            }
            case WL_ADD_RFID : {
                task = new TaskVariantB(device);
                break;
            }
            case WL_DUP_RFID : {
                task = new TaskVariantC(device);
                break;
            }
            case WL_ADD_PIN : {
                task = new TaskVariantD(device);
                break;
            }
            case WL_DUP_PIN : {
                task = new TaskVariantE(device);
                break;
            }
            default : {
                throw new IllegalArgumentException("invalid type: " + type);
            }
        }
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final Future<Void> resetAsync() {
        DeviceTask task = new ResetTask2(device);
        return task.new TaskFuture<>(task.session.submit(task));
    }

    public final Future<Void> setUsersAsync(List<LockConfig> users, FirmwareUpdateListener listener) {
        if (users == null) throw new IllegalArgumentException("'null' argument");
        // Users are converted to CardProfile values up front, in list order, so the batch task
        // receives records already in wire form.
        List<CardProfile> list = new ArrayList<CardProfile>(users.size());
        TypeConverter converter = device.getStorage();
        for (LockConfig user : users) list.add(converter.toAi(user));
        DeviceTask task = new RecordBatchTask(device, listener, list);
        return task.new TaskFuture<>(task.session.submit(task));
    }

    /**
     * Blocking form of getUsersAsync, so it lists users without a progress listener.
     */
    @Override
    public final List<LockConfig> listEvents() throws InterruptedException, DeviceStateException {
        Future<List<LockConfig>> future = getUsersAsync();
        return device.await(future);
    }

    @Override
    public final boolean isSynced() {
        // Delegates the level-TWO check to the engine. getRecordStore depends on this result
        // before it reads any settings.
        return device.handleEvent(Uint16.TWO);
    }

    @Override
    public final void save() throws InterruptedException, DeviceStateException {
        Future<Void> future = resetAsync();
        device.await(future);
    }

    @Override
    public final boolean hasAccess(AuthMethod type) {
        if (type == null) throw new IllegalArgumentException("'null' argument");
        // Supported is checked first, so the enrollment bits are read only when isTypeSupported
        // returns false.
        return isTypeSupported(type) || isTypeEnrolled(type);
    }

    @Override
    public final RecordStore getRecordStore() {
        // Returns null when isSynced is false. Otherwise it converts the cached settings if
        // present, or falls back to the converter's default flags.
        if (!isSynced()) return null;
        ConfigConverter converter = device.getFactory();
        DeviceInfo response = device.getResults();
        if (response != null ?
                response.hasSettings() : false)
            return converter.fromWire(response.getSettings());
        return converter.getFlags();
    }

    @Override
    public final void applyChanges(List<Credential> removeUids) throws InterruptedException, DeviceStateException {
        // Passes the list to updateBatch with no listener, so it runs the same task as
        // addToWhitelistAsync.
        updateBatch(removeUids, null);
    }

    @Override
    public final boolean isLocked() {
        DeviceInfo response = device.getResults();
        // False when nothing is cached. Otherwise it reflects whether the cached info carries key
        // info.
        if (response != null) return response.hasKeyInfo();
        return false;
    }

    @Override
    public final ScheduleSettings getCache() {
        // Null unless isValid holds. After that, cached key info is encoded, or the mapper's
        // default encoding is returned when there is none.
        if (!isValid()) return null;
        CodecMapper optionsMapper = device.getOptions();
        DeviceInfo response = device.getResults();
        if (response != null ?
                response.hasKeyInfo() : false)
            return optionsMapper.encode(response.getKeyInfo());
        return optionsMapper.getEncoding();
    }

    @Override
    public final Map<AuthMethod, Integer> getCounts() throws InterruptedException, DeviceStateException {
        Future<Map<AuthMethod, Integer>> future = getCountsAsync();
        return device.await(future);
    }

    @Override
    public final boolean isPaused() {
        // Reports fingerprint enrollment, so it is false whenever no info is cached or the level
        // is below SEVEN.
        return isTypeEnrolled(AuthMethod.FINGERPRINT);
    }

    @Override
    public final List<Credential> listIds(WhitelistEvent type) throws InterruptedException, DeviceStateException {
        Future<List<Credential>> future = getWhitelistAsync(type);
        return device.await(future);
    }

    @Override
    public final boolean isBusy() {
        DeviceInfo response = device.getResults();
        // Reflects only whether the cached info carries settings, and is false when nothing is
        // cached.
        if (response != null) return response.hasSettings();
        return false;
    }

    @Override
    public final LockConfig getRecord(Credential user) throws InterruptedException, DeviceStateException {
        Future<LockConfig> future = getUserAsync(user);
        return device.await(future);
    }

    @Override
    public final FingerprintCapture getDetails(Credential user) throws InterruptedException, DeviceStateException {
        Future<FingerprintCapture> future = getTemplateAsync(user);
        return device.await(future);
    }

    @Override
    public final void storeBatch(List<LockConfig> creds, FirmwareUpdateListener listener) throws InterruptedException, DeviceStateException {
        Future<Void> future = setUsersAsync(creds, listener);
        device.await(future);
    }

    @Override
    public final void removeBatch(List<LockConfig> removeUsers) throws InterruptedException, DeviceStateException {
        // Delegates to storeBatch with no listener, so the given records go through the same batch
        // task as setUsersAsync.
        storeBatch(removeUsers, null);
    }

    @Override
    public final boolean isEnabled() {
        // True only when the level is non-zero and fingerprint capability bit 8 is set.
        return isTypeSupported(AuthMethod.FINGERPRINT);
    }

    @Override
    public final boolean isRunning() {
        DeviceInfo data = device.getResults();
        // Below level FOUR, or with no info, the product model decides and only ARIES yields true.
        // From level FOUR up, capability bit 3 decides.
        if (data != null ?
                Uint16.FOUR.compareValue(data.getFeatureLevel()) > 0 : true) {
            return DeviceModel.ARIES.equals(productType);
        }
        return data.getDeviceCapabilities().isBit3();
    }

    @Override
    public final boolean isValid() {
        // Makes the same handleEvent(FOUR) call as isOpen. getCache depends on it before it reads
        // key info.
        return device.handleEvent(Uint16.FOUR);
    }

    @Override
    public final List<LockConfig> listRecords(FirmwareUpdateListener listener) throws InterruptedException, DeviceStateException {
        Future<List<LockConfig>> future = getUsersWithOptionsAsync(listener);
        return device.await(future);
    }

    @Override
    public final PermissionFlags getConfig() {
        TypeConverter converter = device.getStorage();
        DeviceInfo info = device.getResults();
        // Without cached info, the defaults come from the converter's settings builder. Otherwise
        // the device's new-user default options are converted.
        if (info == null)
            return converter.getSettingsBuilder().build();
        return converter.fromAi(info.getNewUserDefaultOptions());
    }

    @Override
    public final List<FingerprintTemplate> listLogs(WhitelistEvent type) throws InterruptedException, DeviceStateException {
        Future<List<FingerprintTemplate>> future = getEnrollTemplatesAsync(type);
        return device.await(future);
    }

    @Override
    public final void updateBatch(List<Credential> addUids, FirmwareUpdateListener listener) throws InterruptedException, DeviceStateException {
        Future<Void> future = addToWhitelistAsync(addUids, listener);
        device.await(future);
    }

    @Override
    public final LockConfig mergeRecord(LockConfig user, FingerprintCapture template) throws InterruptedException, DeviceStateException {
        Future<LockConfig> future = updateUserAsync(user, template);
        return device.await(future);
    }

    @Override
    public final boolean isDirty() {
        DeviceInfo data = device.getResults();
        // Unlike isConnected, the fallback here is false. With no info or a level below FOUR the
        // result is false, and otherwise bit 5 decides.
        if (data != null ?
                Uint16.FOUR.compareValue(data.getFeatureLevel()) > 0 : true)
            return false;
        return data.getDeviceCapabilities().isBit5();
    }

    @Override
    public final boolean isOpen() {
        return device.handleEvent(Uint16.FOUR);
    }
}
