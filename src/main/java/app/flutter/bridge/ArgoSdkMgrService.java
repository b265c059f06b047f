/*
 * Serves the manager commands of a Flutter method channel: handleCommand matches the method name
 * and runs one private operation whose outcome is wrapped in a Result. Device and gateway
 * connections are opened synchronously by blocking on futures from the ClientHolder singleton.
 * Each device session lives in four maps under one session id, filled by storeConnection and
 * emptied by removeSession, while at most one gateway ReaderConnection is held. Scan results and
 * reader callbacks arrive through the listener interfaces and are forwarded as maps to event sinks
 * held in reference slots.
 */
package app.flutter.bridge;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import app.callback.CredentialInfo;
import app.callback.ReaderCallback;
import app.holder2.ClientHolder;
import app.map.UserIdMapper;
import app.ref.ReferenceSlotA;
import app.ref.ReferenceSlotB;
import app.ref.ReferenceSlotC;
import app.ref.ReferenceSlotE;
import app.ref.ReferenceSlotF;
import app.ref.ReferenceSlotH;
import app.result2.EmptyResult;
import app.result2.Result;
import app.result2.ValueResult;
import app.scan.ScanResultMapper;
import app.scan2.ContextualError;
import app.scan2.ResultListener;
import app.scan2.ScanResult2;
import app.store2.CacheStore;
import app.lock.model.Provider;
import cache.ResourceCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.EventChannel;
import sdk.SdkState;
import device.Credential;
import device.DeviceGeneration;
import device.DeviceModel;
import device.FirmwareVersion;
import device3.ConnectionOptions;
import device3.DeviceConnection;
import api.Blob;
import item.schema.ItemDefinition;
import sdk.reader.CommandException;
import sdk.reader.ReaderConnection;
import sdk.reader.ReaderSettings;
import status.DeviceInfoMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ArgoSdkMgrService implements CommandHandler, ResultListener, ReaderCallback {
    /**
     * Holder of the event sink that onResult feeds with one map per scan result; while its
     * reference is null, results are dropped.
     */
    private ReferenceSlotF scanListener = new ReferenceSlotF();
    /**
     * Holder of the sink that setListener feeds with credential info maps from the reader
     * callback.
     */
    private ReferenceSlotE connectListener = new ReferenceSlotE();

    /**
     * These four holders are never reassigned here; the same instances are handed to every
     * SessionHandler created in storeConnection, so all sessions share them.
     */
    private ReferenceSlotH stateListener = new ReferenceSlotH();
    private ReferenceSlotA eventListener = new ReferenceSlotA();
    private ReferenceSlotB deviceListener = new ReferenceSlotB();
    private ReferenceSlotC userListener = new ReferenceSlotC();

    /**
     * The four maps below share one key, the session id, and are filled and cleared together by
     * storeConnection and removeSession, so a key present in one is expected in all four.
     */
    private HashMap<String, DeviceConnection> connections = new HashMap<>();
    private ReaderConnection gatewayConnection;// only one gateway connection at a time
    private HashMap<String, CacheStore> userStores = new HashMap<>();
    private HashMap<String, List<ItemDefinition>> userLists = new HashMap<>();
    private HashMap<String, SessionHandler> sessionHandlers = new HashMap<>();

    private Context context;

    public ArgoSdkMgrService(Context context){
        this.context = context;
    }

    /**
     * Returns the labels of the firmware versions ClientHolder lists for the given model and
     * generation, in the order it returns them.
     */
    private Result getSupportedFirmware(MethodCall path) {
        String deviceTypeValue = (String)path.argument("deviceType");
        String generationTypeValue = (String)path.argument("deviceGeneration");
        // Arguments arrive as Dart enum strings, so the type prefix is stripped before valueOf;
        // for example ArgoSdkDeviceGeneration.NAME becomes NAME. A missing argument fails at
        // replace with NullPointerException and an unknown name makes valueOf throw
        // IllegalArgumentException, neither caught here.
        deviceTypeValue = deviceTypeValue.replace("ArgoSdkDeviceType.","");
        generationTypeValue = generationTypeValue.replace("ArgoSdkDeviceGeneration.", "");

        DeviceModel types = DeviceModel.valueOf(deviceTypeValue);
        DeviceGeneration generation = DeviceGeneration.valueOf(generationTypeValue);
        List<FirmwareVersion> fwVerList = ClientHolder.getInstance().getDevices(types, generation);
        List<String> result = new ArrayList<>();
        for(FirmwareVersion version : fwVerList)
            result.add(version.getLabel());

        return new ValueResult(result);
    }

    /**
     * Decides in three tiers: when the feature is available and the platform service enabled, both
     * scan and connect permissions are needed; otherwise, if the adapter is available, fine
     * location is needed when Bluetooth is supported and plain location when not; in any other
     * case the answer is true.
     */
    private Result isAllRuntimePermissionGranted() {
        SdkState state = ClientHolder.getInstance();
        if(state.isFeatureAvailable() && state.isPlatformServiceEnabled()) {
            if(state.hasBluetoothScanPermission())
                return new ValueResult(state.hasBluetoothConnectPermission());

            return new ValueResult(false);
        }

        if(state.isAdapterAvailable()) {
            if(state.isBluetoothSupported())
                return new ValueResult(state.hasFineLocationPermission());
            else
                return new ValueResult(state.hasLocationPermission());
        }

        return new ValueResult(true);
    }

    private Result isBluetoothEnabled() {
        Boolean result = ClientHolder.getInstance().isBluetoothEnabled();
        return new ValueResult(result);
    }

    /**
     * Delegates to isSessionConnected, so asking about a session that is no longer busy also
     * removes it.
     */
    private Result isConnected(MethodCall path) {
        String sessionId = (String)path.argument("sessionId");
        return new ValueResult(isSessionConnected(sessionId));
    }

    private Result isScanning() {
        Boolean result = ClientHolder.getInstance().isScanning();
        return new ValueResult(result);
    }

    /**
     * Registers a session under the id of the connection's command info, replacing any earlier
     * entries for that id with a fresh ResourceCache, an empty item list and a new SessionHandler.
     * The handler gets the same cache instance that getUserStore later returns for the id.
     */
    private void storeConnection(DeviceConnection connection) {
        String id = this.getSessionId(connection.getCommandInfo());
        this.connections.put(id, connection);
        userStores.put(id, new ResourceCache());
        userLists.put(id, new ArrayList<ItemDefinition>());
        SessionHandler session = new SessionHandler(userStores.get(id), stateListener, eventListener, deviceListener, userListener, connection);
        sessionHandlers.put(id, session);

    }

    /**
     * Removing an id that is absent, null included, leaves every map unchanged.
     */
    private void removeSession(String id){
        connections.remove(id);
        sessionHandlers.remove(id);
        userStores.remove(id);
        userLists.remove(id);
    }

    /**
     * Passing this registers the service as the scan's ResultListener, so results come back
     * through onResult; a ContextualError at start is logged and reported as false.
     */
    private Result startGatewayBtScan() {
        try{
            ClientHolder.getInstance().startScan(this);
            return new ValueResult(true);
        } catch (ContextualError ex){
            Log.w("ArgoSdkMgrService", ex.getMessage(), ex);
            return new ValueResult(false);
        }
    }

    /**
     * Same contract as startGatewayBtScan, but the scan is started through startScanWithSettings.
     */
    private Result startScan() {
        try{
            ClientHolder.getInstance().startScanWithSettings(this);
            return new ValueResult(true);
        } catch (ContextualError ex){
            Log.w("ArgoSdkMgrService", ex.getMessage(), ex);
            return new ValueResult(false);
        }
    }

    @Override
    public void onStart() { }

    @Override
    public void onStop() { }

    @Override
    public void onResult(ScanResult2 result) {
        // The reference is copied into a local once, so the null check and the send use the same
        // sink.
        DeviceInfoMapper mapper = new DeviceInfoMapper(result);
        EventChannel.EventSink reference = scanListener.reference;
        if(reference != null)
            reference.success(mapper.toMap());
    }

    @Override
    public void setListener(CredentialInfo info) {
        // Reader callback: the credential info is mapped and sent to the connect sink, skipped
        // while no sink is set.
        ScanResultMapper mapper = new ScanResultMapper(info);
        EventChannel.EventSink reference = connectListener.reference;
        if(reference != null)
            reference.success(mapper.toMap());

    }

    /**
     * Returns true without touching the scanner when no scan is running, so stopping twice is not
     * reported as a failure.
     */
    private Result stopScan() {
        if(ClientHolder.getInstance().isScanning()) {
            Boolean result = ClientHolder.getInstance().stopScan();
            return new ValueResult(result);
        }
        return new ValueResult(true);
    }

    private Result canStartScan() {
        Boolean result = ClientHolder.getInstance().isHardwareSupported();
        return new ValueResult(result);
    }

    /**
     * Connects synchronously: future.get() blocks the calling thread until the attempt ends.
     * Returns the session id on success and a null value on failure or when waiting is interrupted
     * or fails.
     */
    private Result deviceConnect(MethodCall path) {
        try{
            String deviceAddress = (String)path.argument("deviceAddress");
            Credential credential = ClientHolder.getInstance().getSettingsStore().newConfig().createCredential(deviceAddress);
            String sessionId = getSessionId(credential);
            // The encryption flag comes from the syncTz argument; unboxing means a missing
            // argument throws NullPointerException, which is not caught here.
            boolean encryptedServer = (Boolean)path.argument("syncTz");

            // An existing busy connection with the same session id and address is reused: its
            // session id is returned and no new attempt is made.
            if(getConnection(sessionId) != null && deviceAddress.equals(getConnection(sessionId).getCommandInfo().getId())
                && getConnection(sessionId).isBusy())
                return new ValueResult(sessionId);

            ConnectionOptions.Builder builder = new ConnectionOptions.Builder();

            ConnectionOptions opts = builder
                    .setEncrypted(encryptedServer)
                    .setTimeoutMs(11000) //11 secs
                    .setDelayMs(515).build();

            Future<?> future = ClientHolder.getInstance().fetchAsyncWith(credential, opts);
            DeviceConnection connection = (DeviceConnection) future.get();
            // A null connection leaves the session maps untouched and yields a null value to the
            // caller.
            if (connection != null) {
                this.storeConnection(connection);
                return new ValueResult(sessionId);
            }
            return new ValueResult (null);

        } catch (InterruptedException | ExecutionException ex){
            Log.w("ArgoSdkMgrService", ex.getMessage(), ex);
            return new ValueResult(null);
        }
    }

    /**
     * Waits for the future from requestPairing on the session's connection, then drops every map
     * entry for the id. Entries are removed even when no connection exists, but stay in place when
     * waiting fails, and then false is returned.
     */
    private Result deviceDisconnect(MethodCall path) {
        try{
            String sessionId = (String)path.argument("sessionId");

            DeviceConnection connection = getConnection(sessionId);
            if(connection != null) {
                Future<?> future = connection.requestPairing();
                future.get();
            }
            removeSession(sessionId);
            return new ValueResult(true);
        } catch (InterruptedException | ExecutionException ex){
            Log.w("ArgoSdkMgrService", ex.getMessage(), ex);
            return new ValueResult(false);
        }
    }

    /**
     * The same address, compared with the connection info's name, while still connected returns
     * true at once; otherwise a connected gateway is first awaited through connectAsync and the
     * field is cleared before the new lookup.
     */
    private Result gatewayConnect(MethodCall path) {
        try{
            String deviceAddress = (String)path.argument("deviceAddress");
            if(gatewayConnection != null && deviceAddress.equals(gatewayConnection.getInfo().getName())
                    && gatewayConnection.isConnected())
                return new ValueResult(true);

            if(gatewayConnection != null && gatewayConnection.isConnected())
                gatewayConnection.connectAsync().get();
            // If the wait above throws, this line is skipped and the old connection stays; any
            // later failure leaves the field null.
            gatewayConnection = null;
            Blob blob = ClientHolder.getInstance().getLocationStore().getResolver().lookup(deviceAddress);

            ReaderSettings settings = new ReaderSettings.ReaderSettingsBuilder()
                    .withTimeoutMs(11000)
                    .withBufferSize(515)
                    .build();
            // Blocks until the attempt finishes; the cast result is stored directly, so a null
            // outcome leaves no gateway and returns false.
            Future<?> future = ClientHolder.getInstance().getLocationAsync(blob, settings);
            gatewayConnection = (ReaderConnection) future.get();
            if (gatewayConnection != null) {
                return new ValueResult(true);
            }
            return new ValueResult (false);
        }catch (InterruptedException | ExecutionException ex){
            Log.w("ArgoSdkMgrService", ex.getMessage(), ex);
            return new ValueResult(false);
        }
    }

    /**
     * Waits on the connectAsync future of the current gateway, then clears the field; when waiting
     * fails the field is kept and false is returned.
     */
    private Result gatewayDisconnect() {
        try{
            if(gatewayConnection != null) {
                Future<?> future = gatewayConnection.connectAsync();
                future.get();
            }
            gatewayConnection = null;
            return new ValueResult(true);
        } catch (InterruptedException | ExecutionException ex){
            Log.w("ArgoSdkMgrService", ex.getMessage(), ex);
            return new ValueResult(false);
        }
    }

    /**
     * Closes the gateway and clears the field; a failing close keeps the field and returns false.
     */
    private Result gatewaySystemReboot() {
        try{
            if(gatewayConnection != null) {
                gatewayConnection.close();
            }
            gatewayConnection = null;
            return new ValueResult(true);
        } catch (InterruptedException | CommandException ex){
            Log.w("ArgoSdkMgrService", ex.getMessage(), ex);
            return new ValueResult(false);
        }
    }

    private Result getDeviceTimeZone() {
        return new ValueResult(ClientHolder.getInstance().getTimeZoneId());
    }

    private  Result getSelfUserId(){
        // Wraps the scan filters from ClientHolder in a UserIdMapper and returns its map.
        UserIdMapper userIdMapper = new UserIdMapper(ClientHolder.getInstance().getScanFilters());
        return new ValueResult(userIdMapper.toMap());
    }

    /**
     * Falls back to the name Phone when there is no default adapter or reading its name throws
     * SecurityException, as Android does when the Bluetooth permission is missing.
     */
    private Result getSelfUserName() {
        String name = "Phone";
        BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
        try {
            if (myDevice != null)
                name = myDevice.getName();
        } catch (SecurityException expt) {}
        return new ValueResult(name);
    }

    /**
     * Returns the name of the Provider that getScanSettings yields.
     */
    private Result getSelfUserPublicKey() {
        Provider provider = ClientHolder.getInstance().getScanSettings();
        return new ValueResult(provider.getName());
    }

    /**
     * Session ids are the credential's id, so one device credential maps to one session.
     */
    private String getSessionId(Credential device) {
        return device.getId();
    }

    /**
     * Reports whether the session's connection is busy. A null or unknown id gives false; a known
     * connection that is not busy has its session removed as a side effect, so later lookups for
     * it return null.
     */
    public boolean isSessionConnected(String sessionId) {
        if(sessionId == null)
            return false;
        DeviceConnection connection = getConnection(sessionId);
        if(connection == null)
            return false;
        Boolean result = connection.isBusy();
        if(!result) {
            removeSession(sessionId);
        }
        return result.booleanValue();
    }

    /**
     * Compares the method name against each ARGO_SDK_MGR_ command in turn; only commands that read
     * arguments get the call passed on. Any other name yields an EmptyResult rather than an error.
     */
    @Override
    public Result handleCommand(MethodCall path) {
        if (path.method.equals("ARGO_SDK_MGR_getSelfUserId")) {
            return getSelfUserId();
        }

        if(path.method.equals("ARGO_SDK_MGR_getSelfUserName")) {
            return getSelfUserName();
        }

        if(path.method.equals("ARGO_SDK_MGR_getSelfUserPublicKey")) {
            return getSelfUserPublicKey();
        }

        if(path.method.equals("ARGO_SDK_MGR_isBluetoothEnabled")) {
            return isBluetoothEnabled();
        }

        if(path.method.equals("ARGO_SDK_MGR_isAllRuntimePermissionGranted")) {
            return isAllRuntimePermissionGranted();
        }

        if(path.method.equals("ARGO_SDK_MGR_canStartScan")) {
            return canStartScan();
        }

        if(path.method.equals("ARGO_SDK_MGR_isScanning")) {
            return isScanning();
        }

        if(path.method.equals("ARGO_SDK_MGR_stopScan")) {
            return stopScan();
        }

        if(path.method.equals("ARGO_SDK_MGR_startScan")) {
            return startScan();
        }

        if(path.method.equals("ARGO_SDK_MGR_getDeviceTimeZone")) {
            return getDeviceTimeZone();
        }

        if(path.method.equals("ARGO_SDK_MGR_deviceConnect")) {
            return deviceConnect(path);
        }

        if(path.method.equals("ARGO_SDK_MGR_deviceDisconnect")) {
            return deviceDisconnect(path);
        }

        if(path.method.equals("ARGO_SDK_MGR_isConnected")) {
            return isConnected(path);
        }

        if(path.method.equals("ARGO_SDK_MGR_getSupportedFirmware")) {
            return getSupportedFirmware(path);
        }

        if(path.method.equals("ARGO_SDK_MGR_startGatewayBtScan")) {
            return startGatewayBtScan();
        }

        if(path.method.equals("ARGO_SDK_MGR_gatewayConnect")) {
            return gatewayConnect(path);
        }

        if(path.method.equals("ARGO_SDK_MGR_gatewayDisconnect")) {
            return gatewayDisconnect();
        }

        if(path.method.equals("ARGO_SDK_MGR_gatewaySystemReboot")) {
            return gatewaySystemReboot();
        }

        return new EmptyResult();
    }

    /**
     * Each getter returns the field whose holder type matches its return type; for example
     * getScanListener gives the ReferenceSlotA shared with every SessionHandler, while scan
     * results go to the ReferenceSlotF from getScanListenerHolder.
     */
    public ReferenceSlotA getScanListener() {
        return this.eventListener;
    }

    public ReferenceSlotB getConnectListener() {
        return this.deviceListener;
    }

    public DeviceConnection getConnection(String id) {
        return this.connections.get(id);
    }

    public ReferenceSlotC getStateListener() {
        return this.userListener;
    }

    public ReaderConnection getGatewayConnection() {
        return this.gatewayConnection;
    }

    public ReferenceSlotE getDeviceListener() {
        return this.connectListener;
    }

    public ReferenceSlotF getScanListenerHolder() {
        return this.scanListener;
    }

    public ReferenceSlotH getUserListener() {
        return this.stateListener;
    }

    /**
     * Both lookups return null for a session id that was never stored or has since been removed.
     */
    public List<ItemDefinition> getUserList(String sessionId) {
        return this.userLists.get(sessionId);
    }

    public CacheStore getUserStore(String sessionId) {
        return this.userStores.get(sessionId);
    }
}
