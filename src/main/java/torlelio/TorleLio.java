/*
 * Flutter plugin that links Dart method and event channels to a native SDK and to file helpers.
 * onAttachedToEngine builds the SDK objects, the storage helpers and every channel. onMethodCall
 * sends each call, by its method-name prefix, to a CommandHandler on a new thread, first checking
 * that the needed session or gateway is connected, and posts the Result back on the main thread.
 * onAttachedToActivity requests permissions and hands the launch intent's data to fileStore, and
 * onNewIntent hands over later intents. The handler fields are shared by all calls and are rebound
 * to a session before each use.
 */
package torlelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.backup.UriBackup;
import app.files.ContentUriHandler;
import app.files.ZipArchiver;
import app.flutter.bridge.ArgoSdkMgrService;
import app.flutter.bridge.CommandHandler;
import app.flutter.bridge.DeviceHandler;
import app.flutter.bridge.FlutterArgDeviceService;
import app.flutter.bridge.FlutterArgoUsersService;
import app.flutter.bridge.FlutterArgoUsersService2;
import handlers.FlutterCfgService;
import app.flutter.bridge.LogHandler;
import app.flutter.bridge.PeripheralHandler;
import app.holder2.ClientHolder;
import app.result2.EmptyResult;
import app.result2.ErrorResult;
import app.result2.Result;
import app.result2.ValueResult;

import channel.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import device3.DeviceConnection;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import app.codes.StatusCode;

import sdk.SdkConfig;
import sdk.SdkException;
import sdk.SdkState;

public class TorleLio implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.NewIntentListener {
    /**
     * Application context saved on engine attach; getIntentData uses it to build a UriBackup.
     */
    private Context appContext;
    private MethodChannel methodChannel;
    private EventChannel scanEventChannel;
    private EventChannel gtwScanEventChannel;
    private EventChannel wlEventChannel;
    private EventChannel addFpEventChannel;
    private EventChannel userEventChannel;
    private EventChannel cfgParamEventChannel;
    private EventChannel deepLinkEventChannel;
    private EventChannel fwUpdateEventChannel;
    private EventChannel enrollFpEventChannel;
    /**
     * Stays null when initSdk catches SdkException; onMethodCall and setupChannels test this field
     * alone to decide whether the SDK can be used.
     */
    private ArgoSdkMgrService sdkManager;
    /**
     * A single instance of each handler serves every session, and getSdkHandler rebinds it to the
     * session named in each call.
     */
    private FlutterArgDeviceService deviceHandler;
    private FlutterArgoUsersService2 usersHandler;
    private FlutterCfgService cfgHandler;
    private FlutterArgoUsersService fwHandler;
    private LogHandler logHandler;
    private DeviceHandler gatewayHandler;
    private PeripheralHandler peripheralHandler;
    /**
     * Created in initStorage outside the SDK try block, so the deep-link channel and
     * ARGO_APPLICATION_ calls work even without the SDK.
     */
    private ContentUriHandler fileStore;
    private ZipArchiver zipStore;
    


    /**
     * Flutter replies must be sent on the main thread, while onMethodCall does its work on a
     * worker thread, so each reply is posted to a Handler on the main looper.
     */
    private void postSuccess(final MethodChannel.Result result, final Object obj) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                result.success(obj);
            }
        });
    }

    /**
     * Sends Result.error with the code, message and details it is given, posted to the main thread
     * like postSuccess.
     */
    private void postEvent(final MethodChannel.Result result, final String errorCode, final String errorMessage, final Object errorDetails) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                result.error(errorCode, errorMessage, errorDetails);
            }
        });
    }

    /**
     * Replies notImplemented on the main thread; this is how an EmptyResult reaches Dart.
     */
    private void postEnd(final MethodChannel.Result result) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                result.notImplemented();
            }
        });
    }

    /**
     * Maps the three Result kinds to the three Flutter replies; any other value, null included,
     * sends nothing.
     */
    private void dispatchResult(MethodChannel.Result result, Result sdkResult) {
        if (sdkResult instanceof ValueResult) {
            ValueResult res = (ValueResult) sdkResult;
            postSuccess(result, res.getValue());
        } else if (sdkResult instanceof ErrorResult) {
            ErrorResult err = (ErrorResult) sdkResult;
            postEvent(result, err.getCode(), err.getMessage(), err.getDetails());
        } else if (sdkResult instanceof EmptyResult) {
            postEnd(result);
        }
    }

    private String getIntentData(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data.contains("message_attachment_external")) {
            try {
                Uri uri = intent.getData();
                UriBackup mgr = new UriBackup(appContext);
                return "file://" + mgr.exportUri(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * The first request code is matched again in the permission listener set up in
     * onAttachedToActivity. Without the SDK nothing is requested.
     */
    private void ensureGooglePlayServices(Activity activity) {
        SdkState sdkStateMgr = ClientHolder.getInstance();
        if (sdkStateMgr == null) {
            return;
        }

        // Each of the three requests is skipped when its permission is already held, so a repeated
        // attach does not ask again.
        if (sdkStateMgr.isFeatureAvailable() && !sdkStateMgr.hasBluetoothScanPermission()) {
            sdkStateMgr.requestBluetoothScanPermission(activity, 18196);
        }

        // Location is requested only when isAdapterAvailable holds, and fine and coarse are never
        // both asked, because isBluetoothSupported picks one.
        if (sdkStateMgr.isAdapterAvailable()) {
            // Apps that target API 29+ scan only with fine location; older ones make do with
            // coarse.
            if (sdkStateMgr.isBluetoothSupported()) {
                if (!sdkStateMgr.hasFineLocationPermission()) {
                    sdkStateMgr.requestFineLocationPermission(activity, 18192);
                }
            } else {
                if (!sdkStateMgr.hasLocationPermission()) {
                    sdkStateMgr.requestCoarseLocationPermission(activity, 18193);
                }
            }
        }
    }

    /**
     * An SdkException from build or initialize leaves every handler field null, and the log entry
     * is the only trace. Exceptions of any other type are not caught and reach onAttachedToEngine.
     */
    private void initSdk(Context context) {

        try {
            SdkConfig config = new SdkConfig.Builder(context)
                    .build();
            ClientHolder.initialize(config);

            sdkManager = new ArgoSdkMgrService(context);
            deviceHandler = new FlutterArgDeviceService();
            usersHandler = new FlutterArgoUsersService2();
            cfgHandler = new FlutterCfgService();
            fwHandler = new FlutterArgoUsersService();
            logHandler = new LogHandler();
            gatewayHandler = new DeviceHandler();
            peripheralHandler = new PeripheralHandler();

        } catch (SdkException e) {
            Log.e("TorleLio", "SDK initialization failed", e);
        }
    }

    /**
     * Does not depend on the SDK, so it runs even when initSdk failed.
     */
    private void initStorage(Context context) {
        fileStore = new ContentUriHandler(context);
        zipStore = new ZipArchiver();
    }

    /**
     * SDK and storage setup must run first, because the stream handlers below come from
     * sdkManager, usersHandler, fwHandler and fileStore. Without the SDK its channels get no
     * handler.
     */
    private void setupChannels(Context context, BinaryMessenger messenger) {
        initSdk(context);
        initStorage(context);

        // A single method channel carries every command, and onMethodCall routes each by its
        // prefix.
        methodChannel = new MethodChannel(messenger, "com.valmerel.torlelio/ArgoSdkMgr");
        methodChannel.setMethodCallHandler(this);

        scanEventChannel = new EventChannel(messenger, "com.valmerel.torlelio/ArgoScanEvent");
        scanEventChannel.setStreamHandler(sdkManager == null ? null : sdkManager.getScanListenerHolder());

        gtwScanEventChannel = new EventChannel(messenger, "com.valmerel.torlelio/ArgoGtwScanEvent");
        gtwScanEventChannel.setStreamHandler(sdkManager == null ? null : sdkManager.getDeviceListener());

        wlEventChannel = new EventChannel(messenger, "com.valmerel.torlelio/ArgoWlEvent");
        wlEventChannel.setStreamHandler(sdkManager == null ? null : sdkManager.getUserListener());

        addFpEventChannel = new EventChannel(messenger, "com.valmerel.torlelio/ArgoAddFPEvent");
        addFpEventChannel.setStreamHandler(sdkManager == null ? null : sdkManager.getScanListener());

        userEventChannel = new EventChannel(messenger, "com.valmerel.torlelio/ArgoUserEvent");
        // The user and firmware channels test their own handler rather than sdkManager; initSdk
        // assigns these fields only after initialize succeeds.
        userEventChannel.setStreamHandler(usersHandler == null ? null : usersHandler.getEventChannel());

        cfgParamEventChannel = new EventChannel(messenger, "com.valmerel.torlelio/ArgoCfgParamEvent");
        cfgParamEventChannel.setStreamHandler(sdkManager == null ? null : sdkManager.getConnectListener());

        deepLinkEventChannel = new EventChannel(messenger, "com.valmerel.torlelio/ArgoDeepLinkEvent");
        // No null test is needed, because initStorage has just created fileStore.
        deepLinkEventChannel.setStreamHandler(fileStore.getListener());

        fwUpdateEventChannel = new EventChannel(messenger, "com.valmerel.torlelio/ArgoFwUpdateEvent");
        fwUpdateEventChannel.setStreamHandler(fwHandler == null ? null : fwHandler.getEvents());

        enrollFpEventChannel = new EventChannel(messenger, "com.valmerel.torlelio/ArgoEnrollFpEvent");
        enrollFpEventChannel.setStreamHandler(sdkManager == null ? null : sdkManager.getStateListener());
    }

    /**
     * Lists the prefixes whose calls must name a connected session before they run. MGR and
     * GATEWAY calls are not in the list, and an FW call whose name contains abortUpdate is exempt,
     * so it goes to fwHandler even when its session is not connected. For example,
     * ARGO_SDK_FW_abortUpdate gives false, while any ARGO_SDK_USERS_ name gives true.
     */
    private boolean requiresSdkSession(MethodCall c) {
        return c.method.startsWith("ARGO_SDK_DEVICE_")
                || c.method.startsWith("ARGO_SDK_USERS_")
                || c.method.startsWith("ARGO_SDK_CFG_")
                || (c.method.startsWith("ARGO_SDK_FW_") && !c.method.contains("abortUpdate"))
                || c.method.startsWith("ARGO_SDK_LOG_")
                || c.method.startsWith("ARGO_SDK_PERIPHERAL_");
    }

    /**
     * Gateway calls are checked against the manager's single gateway connection instead of a
     * session from the arguments.
     */
    private boolean isGatewayCall(MethodCall c) {
        return c.method.startsWith("ARGO_SDK_GATEWAY_");
    }

    /**
     * Picks a handler by prefix and rebinds that shared instance to the objects of the session
     * named in the arguments, so each call overwrites the handler's binding. An ARGO_SDK_ call
     * with no known prefix returns null, which onMethodCall turns into an EmptyResult. The DEVICE,
     * USERS, CFG, LOG and PERIPHERAL branches run only after onMethodCall's isSessionConnected
     * check has passed.
     */
    private CommandHandler getSdkHandler(MethodCall c) {
        CommandHandler handler = null;

        String sessionId = c.argument("sessionId");
        String lockSessionId = c.argument("lockSessionId");
        String peripheralSessionId = c.argument("peripheralSessionId");

        if (c.method.startsWith("ARGO_SDK_MGR_")) {
            handler = sdkManager;
        } else if (c.method.startsWith("ARGO_SDK_DEVICE_")) {
            deviceHandler.setSdk(sdkManager.getConnection(sessionId));
            handler = deviceHandler;
        } else if (c.method.startsWith("ARGO_SDK_USERS_")) {
            usersHandler.attach(
                    sdkManager.getConnection(sessionId).getControllerState(),
                    sdkManager.getUserStore(sessionId)
            );
            handler = usersHandler;
        } else if (c.method.startsWith("ARGO_SDK_CFG_")) {
            cfgHandler.configure(
                    sdkManager.getConnection(sessionId).getUserTable(),
                    sdkManager.getUserList(sessionId)
            );
            handler = cfgHandler;
        } else if (c.method.startsWith("ARGO_SDK_FW_")) {
            // Only this branch tests the connection for null; when it is null, fwHandler keeps
            // whatever setSdk was last given, so an abort still reaches the handler.
            if(sdkManager.getConnection(sessionId) != null)
                fwHandler.setSdk(sdkManager.getConnection(sessionId).getProfileStore());
            handler = fwHandler;
        } else if (c.method.startsWith("ARGO_SDK_LOG_")) {
            logHandler.setLogService(
                    sdkManager.getConnection(sessionId).getLastError()
            );
            handler = logHandler;
        } else if (c.method.startsWith("ARGO_SDK_GATEWAY_")) {
            gatewayHandler.setDevice(sdkManager.getGatewayConnection());
            handler = gatewayHandler;
        } else if (c.method.startsWith("ARGO_SDK_PERIPHERAL_")) {
            // The connection named by lockSessionId is set as the peripheral, and the one named by
            // peripheralSessionId as the backup.
            DeviceConnection lockConn = sdkManager.getConnection(lockSessionId);
            DeviceConnection peripheralConn = sdkManager.getConnection(peripheralSessionId);

            peripheralHandler.setPeripheral(lockConn);
            peripheralHandler.setBackupPeripheral(peripheralConn);
            handler = peripheralHandler;
        }

        return handler;
    }

    /**
     * Only the DEEPLINK_ and ZIP_ prefixes map to a handler; any other ARGO_APPLICATION_ call
     * returns null and becomes an EmptyResult.
     */
    private CommandHandler getApplicationHandler(MethodCall c) {
        CommandHandler handler = null;
        if (c.method.startsWith("ARGO_APPLICATION_DEEPLINK_")) {
            return fileStore;
        } else if (c.method.startsWith("ARGO_APPLICATION_ZIP_")) {
            return zipStore;
        }
        return handler;
    }

    /**
     * Clears the handler of the method channel and of all nine event channels created in
     * setupChannels, so messages from Dart no longer reach this plugin.
     */
    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        scanEventChannel.setStreamHandler(null);
        gtwScanEventChannel.setStreamHandler(null);
        wlEventChannel.setStreamHandler(null);
        userEventChannel.setStreamHandler(null);
        addFpEventChannel.setStreamHandler(null);
        cfgParamEventChannel.setStreamHandler(null);
        deepLinkEventChannel.setStreamHandler(null);
        fwUpdateEventChannel.setStreamHandler(null);
        enrollFpEventChannel.setStreamHandler(null);
    }

    /**
     * Each call gets its own new Thread, so calls can overlap, and the lock chosen below decides
     * which of them wait for each other.
     */
    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        // Commands run on a worker thread; results are posted back on the main thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // A shared handler is bound to a session and run under its lock. USERS and FW calls
                // stay unlocked, since their abort calls must reach a handler that is still running.
                Object lock = sdkManager == null ? new Object()
                        : call.method.startsWith("ARGO_SDK_DEVICE_") ? deviceHandler
                        : call.method.startsWith("ARGO_SDK_CFG_") ? cfgHandler
                        : call.method.startsWith("ARGO_SDK_LOG_") ? logHandler
                        : call.method.startsWith("ARGO_SDK_PERIPHERAL_") ? peripheralHandler : new Object();
                // Calls that get a fresh Object never block one another. Two ARGO_SDK_DEVICE_
                // calls, for example, run one after the other, while a DEVICE call and a USERS
                // call may run at once. The rebinding in getSdkHandler happens inside this lock,
                // so a locked handler is not rebound while it is running a command.
                synchronized (lock) {
                    Result sdkResult = null;
                    CommandHandler commandHandler = null;

                    // APPLICATION calls bypass the SDK checks and work even when sdkManager is
                    // null.
                    if (call.method.startsWith("ARGO_APPLICATION_")) {
                        commandHandler = getApplicationHandler(call);
                    } else if (call.method.startsWith("ARGO_SDK_") && sdkManager != null) {


                        // A disconnected session produces an error result here, and getSdkHandler
                        // is then skipped, so no handler is rebound.
                        if (requiresSdkSession(call)) {

                            if (call.method.startsWith("ARGO_SDK_PERIPHERAL_")) {

                                String sessionId = call.argument("lockSessionId");
                                String peripheralLockSessionId = call.argument("peripheralSessionId");

                                // Both sessions must be connected; if both are down, the second
                                // check writes the same error again.
                                if(!sdkManager.isSessionConnected(sessionId)){
                                    sdkResult=new ErrorResult(StatusCode.Status_Code_Disconnect.name(), "DEVICE NOT CONNECTED", null);
                                }

                                if(!sdkManager.isSessionConnected(peripheralLockSessionId)){
                                    sdkResult=new ErrorResult(StatusCode.Status_Code_Disconnect.name(), "DEVICE NOT CONNECTED", null);
                                }
                            }else{

                                String sessionId = call.argument("sessionId");

                                if(!sdkManager.isSessionConnected(sessionId)){
                                    sdkResult=new ErrorResult(StatusCode.Status_Code_Disconnect.name(), "DEVICE NOT CONNECTED", null);
                                }
                            }

                        }

                        if (isGatewayCall(call)) {
                            // The null test comes first, so isConnected is never called on a
                            // missing gateway connection.
                            if (sdkManager.getGatewayConnection() == null || !sdkManager.getGatewayConnection().isConnected()) {
                                sdkResult = new ErrorResult(StatusCode.Status_Code_Disconnect.name(), "GATEWAY NOT CONNECTED", null);
                            }
                        }

                        if(sdkResult==null)
                            commandHandler = getSdkHandler(call);
                    }

                    // An error result takes precedence, and the handler runs only when there is none.
                    // An unknown prefix, or an SDK call when the SDK failed to start, with neither
                    // set, becomes EmptyResult and reaches Dart as notImplemented.
                    if (commandHandler != null || sdkResult!=null) {
                        // For example, a DEVICE call on a disconnected session arrives with an
                        // error set and commandHandler null, so the error is kept and dispatched
                        // without calling any handler.
                        sdkResult = (commandHandler == null || sdkResult!=null) ? sdkResult : commandHandler.handleCommand(call);
                    } else {
                        sdkResult = new EmptyResult();
                    }
                
                    // dispatchResult only queues the reply, so the lock is released once the reply
                    // is posted, before Dart receives it.
                    dispatchResult(result, sdkResult);
                }
            }
        });
        t.start();
    }

    /**
     * Later intents go to deliverLink, while the launch intent goes to setLink in
     * onAttachedToActivity. Returning false reports the intent as not handled.
     */
    @Override
    public boolean onNewIntent(Intent intent) {
        String data = getIntentData(intent);
        fileStore.deliverLink(data);
        return false;
    }

    @Override
    public void onAttachedToActivity(final ActivityPluginBinding binding) {
        ensureGooglePlayServices(binding.getActivity());

        // For request code 18196, the listener asks for Bluetooth connect permission under code
        // 18195 when isPlatformServiceEnabled holds and the permission is not yet granted. It
        // returns true for every request code, marking each result as handled.
        binding.addRequestPermissionsResultListener(new channel.RequestPermissionsResultListener() {
            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                SdkState sdkStateMgr = ClientHolder.getInstance();
                if (requestCode == 18196 && sdkStateMgr.isPlatformServiceEnabled() && !sdkStateMgr.hasBluetoothConnectPermission()) {
                    sdkStateMgr.requestBluetoothConnectPermission(binding.getActivity(), 18195);
                }
                return true;
            }
        });
        binding.addOnNewIntentListener(this);

        // The activity's starting intent is read once here and stored with setLink; later intents
        // arrive through onNewIntent.
        Intent intent = binding.getActivity().getIntent();
        String data = getIntentData(intent);
        fileStore.setLink(data);
    }

    /**
     * The config-change and detach callbacks leave the requested permissions, the registered
     * listeners and the stored link as they are.
     */
    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onDetachedFromActivity() {
    }

    /**
     * Flutter calls this before any activity callback, so the channels and fileStore already exist
     * when onAttachedToActivity calls setLink.
     */
    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        appContext = binding.getApplicationContext();
        setupChannels(binding.getApplicationContext(), binding.getBinaryMessenger());
    }
}
