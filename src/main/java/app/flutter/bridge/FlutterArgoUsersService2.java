/*
 * Runs the user commands of a Flutter method channel against a ControllerState and a CacheStore,
 * both supplied by attach, which must run before any command. handleCommand matches the method
 * name and calls one private operation; an interrupted device call becomes a generic ErrorResult
 * and a DeviceStateException one carrying its mapped status code. The cache holds records looked
 * up by uuid strings and changes only after the device call it mirrors has returned. Long
 * operations pass this service as listener, and its callbacks send event maps named after the
 * current task to the event channel sink.
 */
package app.flutter.bridge;

import android.util.Log;

import app.lock.model.AuthMethod;
import app.lock.model.Credential;
import app.lock.model.LockConfig;
import app.lock.model.PermissionFlags;
import app.map.AccessOptionsMapper;
import app.map.ControllerStateMapper;
import app.ref.ReferenceSlotG;
import app.result2.EmptyResult;
import app.result2.ErrorResult;
import app.result2.Result;
import app.result2.ValueResult;
import app.schedule.ScheduleSettings;
import app.schedule2.ScheduleMap;
import app.store2.CacheStore;
import app.template.TemplateConverter;
import argo.convert.ArgoUserMapper;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.EventChannel;
import app.firmware.FirmwareUpdateListener;
import config3.StatusMap;
import device3.ControllerState;
import device3.DeviceStateException;
import fingerprint.FingerprintCapture;
import fingerprintmap.FingerprintCaptureMapper;
import app.pms.model.RecordStore;
import app.codes.StatusCode;
import app.codes.StatusCodeMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterArgoUsersService2 implements CommandHandler, FirmwareUpdateListener {
    /**
     * Both this and userCache are set only by attach.
     */
    private ControllerState usersManager;
    // from this total user count on, users are read with progress events
    private static int eventPrefix = 25;
    /**
     * Prefix of the event names sent by the listener callbacks, set by readUsers, eraseUsers and
     * storeUsers before their device call; for example onReadTask plus Progress gives
     * onReadTaskProgress. It keeps its last value until another of these runs.
     */
    private String currentEvent = "";
    ReferenceSlotG eventChannel = new ReferenceSlotG();
    CacheStore userCache;

    /**
     * Sends the current step and the total as currProgress and maxProgress. The sink is read
     * without a null check, so one must be set in eventChannel before an operation that reports
     * progress.
     */
    @Override
    public void onProgress(int progress, int size) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("event", currentEvent+"Progress");
        result.put("currProgress", progress);
        result.put("maxProgress", size);
        EventChannel.EventSink reference = eventChannel.reference;
        reference.success(result);
    }

    /**
     * Start and finish each send a map holding only the event name.
     */
    @Override
    public void onStart() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("event", currentEvent+"Started");
        EventChannel.EventSink reference = eventChannel.reference;
        reference.success(result);
    }

    @Override
    public void onFinish() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("event", currentEvent+"Finished");
        EventChannel.EventSink reference = eventChannel.reference;
        reference.success(result);
    }

    /**
     * Both maps are required, else Command_Not_Accept is returned. The template is built first and
     * set on the mapper before toUser, then the record is merged on the device with that template
     * and only then stored in the cache, so a failing merge leaves the cache unchanged.
     */
    private Result addFingerprintUser(MethodCall path) {
        try {
            HashMap<String, Object> template = (HashMap<String, Object>)path.argument("argoFpTemplateUserDataExtMap");
            HashMap<String, Object> argoUser = (HashMap<String, Object>)path.argument("argoUserMap");
            if(template == null || argoUser == null)
                return new ErrorResult(StatusCode.Status_Code_Command_Not_Accept.name(), "params can't be null", null);

            TemplateConverter converter = new TemplateConverter();
            FingerprintCapture fpTemplate = converter.buildTemplate(template);
            ArgoUserMapper argoUserConverter = new ArgoUserMapper();
            argoUserConverter.setTemplate(fpTemplate);
            LockConfig user = argoUserConverter.toUser(argoUser);
            usersManager.mergeRecord(user, fpTemplate);
            userCache.store(user);

            return new ValueResult(null);
        } catch (InterruptedException ex) {
            Log.w("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (DeviceStateException ex) {
            Log.d("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCodeMapper.fromStatus(ex.getStatus()).name(), ex.getMessage(), null);
        }
    }

    /**
     * Sums the counts of all auth methods to choose the read path; for example counts of 10 and 15
     * total 25, reaching eventPrefix, so listRecords reports progress to this service, while a
     * total of 24 uses listEvents without passing this as listener. The cache is then rebuilt from
     * exactly the records read.
     */
    private Result readUsers() {
        try {
            currentEvent = "onReadTask";
            Map<AuthMethod, Integer> typecounts = usersManager.getCounts();

            int itemCount = 0;
            for (Integer count : typecounts.values())
                itemCount += count;

            List<LockConfig> records;
            if(itemCount >= eventPrefix)
                records = usersManager.listRecords(this);
            else
                records = usersManager.listEvents();

            // Clearing happens only after the read succeeds, so a failed read keeps the previous
            // cache.
            userCache.clear();
            for(LockConfig user : records) {
                userCache.store(user);
            }

            List<HashMap<String, Object>> argoUserList = new ArrayList<>();
            for (LockConfig item : records) {
                app.map.ArgoUserMapper userMapper = new app.map.ArgoUserMapper(item);
                argoUserList.add(userMapper.toMap());
            }

            return new ValueResult(argoUserList);
        }catch (InterruptedException ex){
            Log.w("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (DeviceStateException ex) {
            Log.d("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCodeMapper.fromStatus(ex.getStatus()).name(), ex.getMessage(), null);
        }
    }
    /**
     * Empties only the local cache; device records are not touched, and later uuid lookups miss
     * until readUsers or storeUsers refills it.
     */
    private Result resetUserList() {
        userCache.clear();
        return new ValueResult(null);
    }
    /**
     * Resolves each uuid to its credential through the cache; uuids missing from the cache are
     * skipped silently, so the device call may get a shorter list, even an empty one. The progress
     * argument decides whether this service is passed as listener.
     */
    private Result eraseUsers(MethodCall path) {
        try {
            currentEvent = "onEraseTask";
            // Unboxing throws NullPointerException when the progress argument is missing.
            boolean progressFlag = (boolean)path.argument("progress");

            List<String> uuidInfoList = (List)path.argument("uuidInfoList");
            ArrayList<Credential> userInfoList = new ArrayList<>();
            for(String user : uuidInfoList) {
                if(userCache.contains(user)) {
                    LockConfig record = userCache.<LockConfig>lookup(user);
                    Credential credential = record.getCredential();
                    userInfoList.add(credential);
                }
            }
            if(progressFlag)
                usersManager.updateBatch(userInfoList, this);
            else
                usersManager.applyChanges(userInfoList);

            // Cache entries are dropped only after the device call returns; if it throws, the
            // cache still holds every uuid.
            for(String user : uuidInfoList) {
                if(userCache.contains(user))
                    userCache.remove(user);
            }

            return new ValueResult(null);
        }catch (InterruptedException ex){
            Log.w("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (DeviceStateException ex) {
            Log.d("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCodeMapper.fromStatus(ex.getStatus()).name(), ex.getMessage(), null);
        }
    }

    /**
     * Lists the names of the AuthMethod constants the controller reports access for, in enum
     * declaration order.
     */
    private Result getUserTypeSupported() {
        List<String> userTypes = new ArrayList<>();
        for(AuthMethod type : AuthMethod.values()) {
            if(usersManager.hasAccess(type))
                userTypes.add(type.name());
        }

        return new ValueResult(userTypes);
    }

    private Result getNewUserDefaultOptions() {
        PermissionFlags flags = usersManager.getConfig();
        AccessOptionsMapper mapper = new AccessOptionsMapper(flags);
        return new ValueResult(mapper.toMap());
    }

    /**
     * The six controller flags are passed by position, so their order must match the
     * ControllerStateMapper constructor.
     */
    private Result getUserSupportedOptions() {
        ControllerStateMapper mapper = new ControllerStateMapper(usersManager.isRunning(), usersManager.isDirty(), usersManager.isOpen(), usersManager.isSynced(),
                usersManager.isValid(), usersManager.isConnected());
        return new ValueResult(mapper.toMap());
    }

    /**
     * Yields null unless the controller is busy; only then is its record store mapped.
     */
    private Result getNewUserDefaultTimeProfile() {
        if(usersManager.isBusy()) {
            RecordStore schedules = usersManager.getRecordStore();
            ScheduleMap mapper = new ScheduleMap(schedules);
            return new ValueResult(mapper.toMap());
        }

        return new ValueResult(null);
    }

    /**
     * Yields null unless the controller is locked; only then are its cached schedule settings
     * mapped.
     */
    private Result getNewUserDefaultVfuProfile() {
        if(usersManager.isLocked()) {
            ScheduleSettings settings = usersManager.getCache();
            StatusMap mapper = new StatusMap(settings);
            return new ValueResult(mapper.toMap());
        }

        return new ValueResult(null);
    }

    /**
     * Converts every map to a LockConfig before any device call, so an exception from toUser stops
     * the operation before the device is called. Only the progress branch passes this as listener,
     * giving onStoreTask events; after either call returns, the converted users are written to the
     * cache.
     */
    private Result storeUsers(MethodCall path) {
        try {
            currentEvent = "onStoreTask";
            List<HashMap<String, Object>> argoUserList = (List)path.argument("argoUserList");
            boolean progressFlag = (boolean)path.argument("progress");
            ArgoUserMapper argoUserMapper = new ArgoUserMapper();
            ArrayList<LockConfig> users = new ArrayList<>();
             for(HashMap<String, Object> fpTemplateMap : argoUserList) {
                 LockConfig argoUser = argoUserMapper.toUser(fpTemplateMap);
                 users.add(argoUser);
             }

            if(progressFlag)
                usersManager.storeBatch(users, this);
            else
                usersManager.removeBatch(users);

            for(LockConfig user : users)
                userCache.store(user);
            
            return new ValueResult(null);
        }catch (InterruptedException ex){
            Log.w("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (DeviceStateException ex) {
            Log.d("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCodeMapper.fromStatus(ex.getStatus()).name(), ex.getMessage(), null);
        }
    }

    /**
     * The uuid must be in the cache to find the credential; an unknown uuid, for example after
     * resetUserList, gives Command_Not_Accept without querying the device.
     */
    private Result readFingerprintUserTemplate(MethodCall path) {
        try {
            String uuidInfo = (String)path.argument("uuidInfo");
            if(userCache.contains(uuidInfo)) {
                LockConfig record = userCache.<LockConfig>lookup(uuidInfo);
                Credential credential = record.getCredential();
                FingerprintCapture template = usersManager.getDetails(credential);
                FingerprintCaptureMapper argoUserMapper = new FingerprintCaptureMapper(template);
                HashMap<String, Object> result = argoUserMapper.toMap();
                return new ValueResult(result);
            }

            Log.d("FlutterArgoUsersService", "uuid info not found");
            return new ErrorResult(StatusCode.Status_Code_Command_Not_Accept.name(), "uuid info not found", null);
        } catch (InterruptedException ex) {
            Log.w("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (DeviceStateException ex) {
            Log.d("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCodeMapper.fromStatus(ex.getStatus()).name(), ex.getMessage(), null);
        }
    }
    /**
     * Enrollment start and abort map to the controller's save and restart, with the same error
     * mapping as the other device calls.
     */
    private Result startFingerprintUserEnrollment() {
        try {
            usersManager.save();
            return new ValueResult(null);
        } catch (InterruptedException ex) {
            Log.w("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        }  catch (DeviceStateException ex) {
            Log.d("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCodeMapper.fromStatus(ex.getStatus()).name(), ex.getMessage(), null);
        }
    }

    private Result abortFingerprintUserEnrollment() {
        try {
            usersManager.restart();
            return new ValueResult(null);
        } catch (InterruptedException ex) {
            Log.w("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), ex.getMessage(), null);
        } catch (DeviceStateException ex) {
            Log.d("FlutterArgoUsersService", ex.getMessage(), ex);
            return new ErrorResult(StatusCodeMapper.fromStatus(ex.getStatus()).name(), ex.getMessage(), null);
        }
    }

    /**
     * Direct and indirect enrollment support come from isEnabled and isPaused respectively.
     */
    private Result isFingerprintUserDirectEnrollmentSupported() {
        return new ValueResult(usersManager.isEnabled());
    }

    private Result isFingerprintUserIndirectEnrollmentSupported() {
        return new ValueResult(usersManager.isPaused());
    }

    /**
     * Compares the method name against each ARGO_SDK_USERS_ command in turn; any other name yields
     * an EmptyResult.
     */
    @Override
    public Result handleCommand(MethodCall path) {
        if (path.method.equals("ARGO_SDK_USERS_readUsers")) {
            return readUsers();
        }
        if (path.method.equals("ARGO_SDK_USERS_resetUserList")) {
            return resetUserList();
        }
        if (path.method.equals("ARGO_SDK_USERS_eraseUsers")) {
            return eraseUsers(path);
        }
        if (path.method.equals("ARGO_SDK_USERS_getUserTypeSupported")) {
            return getUserTypeSupported();
        }
        if (path.method.equals("ARGO_SDK_USERS_getNewUserDefaultOptions")) {
            return getNewUserDefaultOptions();
        }
        if (path.method.equals("ARGO_SDK_USERS_getUserSupportedOptions")) {
            return getUserSupportedOptions();
        }
        if (path.method.equals("ARGO_SDK_USERS_getNewUserDefaultTimeProfile")) {
            return getNewUserDefaultTimeProfile();
        }
        if (path.method.equals("ARGO_SDK_USERS_getNewUserDefaultVfuProfile")) {
            return getNewUserDefaultVfuProfile();
        }
        if (path.method.equals("ARGO_SDK_USERS_storeUsers")) {
            return storeUsers(path);
        }
        if (path.method.equals("ARGO_SDK_USERS_readFingerprintUserTemplate")) {
            return readFingerprintUserTemplate(path);
        }
        if (path.method.equals("ARGO_SDK_USERS_addFingerprintUser")) {
            return addFingerprintUser(path);
        }
        if (path.method.equals("ARGO_SDK_USERS_startFingerprintUserEnrollment")) {
            return startFingerprintUserEnrollment();
        }
        if (path.method.equals("ARGO_SDK_USERS_abortFingerprintUserEnrollment")) {
            return abortFingerprintUserEnrollment();
        }
        if (path.method.equals("ARGO_SDK_USERS_isFingerprintUserDirectEnrollmentSupported")) {
            return isFingerprintUserDirectEnrollmentSupported();
        }
        if (path.method.equals("ARGO_SDK_USERS_isFingerprintUserIndirectEnrollmentSupported")) {
            return isFingerprintUserIndirectEnrollmentSupported();
        }
        return new EmptyResult();
    }

    /**
     * Exposes the holder whose reference the progress callbacks read.
     */
    public ReferenceSlotG getEventChannel() {
        return this.eventChannel;
    }

    /**
     * Binds the controller and cache used by every command; calling it again switches all later
     * commands to the new pair, while currentEvent carries over.
     */
    public void attach(ControllerState users, CacheStore cache){
        this.usersManager = users;
        this.userCache = cache;
    }
}
