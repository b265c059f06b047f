/*
 * Routes Flutter method-channel calls whose names begin with ARGO_SDK_DEVICE_ to a
 * DeviceConnection and wraps each outcome in a Result. handleCommand matches the method name
 * exactly and hands the MethodCall to one private handler. That handler reads its named arguments,
 * calls the connection, and returns a ValueResult, or an ErrorResult carrying a status-code name
 * when the call throws. Every handler uses the shared sdk field, so setSdk has to run before any
 * matching command arrives. A name that matches nothing yields an EmptyResult.
 */
package app.flutter.bridge;

import android.util.Log;

import app.codes.StatusCode;
import app.codes.StatusCodeMapper;
import app.holder2.ClientHolder;
import app.lock.model.LockConfig;
import app.lock.model.LockInfo;
import app.map.ArgoUserMapper;
import app.map.PinSettingsMapper;
import app.result2.EmptyResult;
import app.result2.ErrorResult;
import app.result2.Result;
import app.result2.ValueResult;
import status.OperationalStatusMapper;
import io.flutter.plugin.common.MethodCall;
import device.Connectable;
import device.Credential;
import device.DeviceStatus;
import device.FingerprintLevel;
import device.OperatingMode;
import device.Settings2;
import device3.DeviceConnection;
import device3.DeviceStateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlutterArgDeviceService implements CommandHandler {
    private static final String tag = "FlutterArgDeviceService";
    /**
     * Connection used by every handler; it stays null until setSdk runs, and each later setSdk
     * call replaces it for all later commands.
     */
    private DeviceConnection sdk;

    @Override
    public Result handleCommand(MethodCall action) {
        // Comparisons are exact and case-sensitive, and each branch returns, so at most one
        // handler runs per call.
        if (action.method.equals("ARGO_SDK_DEVICE_open")) {
            return open(action);
        }if (action.method.equals("ARGO_SDK_DEVICE_ping")) {
            return ping();
        }if (action.method.equals("ARGO_SDK_DEVICE_isInCompatibilityMode")) {
            return isInCompatibilityMode();
        }if (action.method.equals("ARGO_SDK_DEVICE_enrollInvitation")) {
            return enrollInvitation(action);
        }if (action.method.equals("ARGO_SDK_DEVICE_readUserAuthInfo")) {
            return readUserAuthInfo();
        }if (action.method.equals("ARGO_SDK_DEVICE_changeUserExtraPin")) {
            return changePin(action);
        }if (action.method.equals("ARGO_SDK_DEVICE_getSystemState")) {
            return getSystemState();
        }if (action.method.equals("ARGO_SDK_DEVICE_getFeatureLevel")) {
            return getFeatureLevel();
        }if (action.method.equals("ARGO_SDK_DEVICE_performUserLogin")) {
            return performUserLogin(action);
        }if (action.method.equals("ARGO_SDK_DEVICE_getBtrDeviceUserDetails")) {
            return getBtrDeviceUserDetails();
        }if (action.method.equals("ARGO_SDK_DEVICE_getBtReaderRegisteredList")) {
            return getBtReaderRegisteredList();
        }if (action.method.equals("ARGO_SDK_DEVICE_checkDeviceConnection")) {
            return checkDeviceConnection(action);
        }
        // An unmatched method name is answered with an EmptyResult rather than an ErrorResult.
        return new EmptyResult();
    }

    /**
     * Builds a credential for deviceAddress from a fresh settings config and asks the connection
     * for a Connectable. The value is true only when one came back and reports itself connected,
     * so a null Connectable reads as false instead of failing.
     */
    private Result checkDeviceConnection(MethodCall action)
    {
        try {
            String deviceAddress = (String) action.argument("deviceAddress");
            Credential credential = ClientHolder.getInstance().getSettingsStore().newConfig().createCredential(deviceAddress);

            Connectable con = sdk.runCommand(credential);
            boolean ret = con != null && con.isConnected();
            return new ValueResult(ret);
        }
        catch (InterruptedException e)
        {
            // Every handler in this class follows this catch pattern. An interrupt is logged as a
            // warning and becomes the generic reply error code. A DeviceStateException is logged
            // at debug level, and its own status is translated by StatusCodeMapper into the error
            // code name.
            Log.w(tag, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (DeviceStateException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
    }
    /**
     * Converts each LockConfig from listSchedules into a map through ArgoUserMapper, keeping list
     * order. An empty schedule list yields an empty list value, not an error.
     */
    private Result getBtReaderRegisteredList()
    {
        try {
            List<LockConfig> locks = sdk.getScheduleManager().listSchedules();
            List<HashMap<String, Object>> ret = new ArrayList<>();
            for (LockConfig lock : locks) {
                ret.add(new ArgoUserMapper(lock).toMap());
            }

            return new ValueResult(ret);
        }
        catch (InterruptedException e)
        {
            Log.w(tag, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (DeviceStateException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
    }
    /**
     * Maps the schedule returned by newSchedule into a single map. Nothing is caught here, so an
     * unchecked exception passes straight out of handleCommand.
     */
    private Result getBtrDeviceUserDetails()
    {
        LockConfig done = sdk.getScheduleManager().newSchedule();
        HashMap<String, Object> ret = new ArgoUserMapper(done).toMap();
        return new ValueResult(ret);
    }
    /**
     * Sends back the level's numeric value from getLevelValue rather than the FingerprintLevel
     * object.
     */
    private Result getFeatureLevel() {
        FingerprintLevel done = sdk.getStatus();
        return new ValueResult(done.getLevelValue());
    }

    private Result getSystemState() {
        // The device status is turned into a map by OperationalStatusMapper before being returned.
        DeviceStatus done = sdk.getDeviceInfo();
        OperationalStatusMapper mapper = new OperationalStatusMapper(done);
        return new ValueResult(mapper.toMap());
    }

    /**
     * Passes oldPin and newPin unchanged to writeConfig. Success returns a ValueResult holding
     * null, so the caller sees either success or an error code.
     */
    private Result changePin(MethodCall action) {
        try {
            String oldPin = (String) action.argument("oldPin");
            String newPin = (String) action.argument("newPin");

            sdk.writeConfig(oldPin, newPin);
            return new ValueResult(null);
        }
        catch (InterruptedException e)
        {
            Log.w(tag, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (DeviceStateException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
    }

    private Result readUserAuthInfo() {
        try {
            // The LockInfo read here is converted to a map by PinSettingsMapper.
            LockInfo info = sdk.readEvents();
            PinSettingsMapper mapper = new PinSettingsMapper(info);
            return new ValueResult(mapper.toMap());
        }
        catch (InterruptedException e)
        {
            Log.w(tag, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (DeviceStateException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
    }

    /**
     * Hands invitationCode to readRecord and reports success as a null value.
     */
    private Result enrollInvitation(MethodCall action) {
        try {
            String invitationCode = (String) action.argument("invitationCode");
            sdk.readRecord(invitationCode);
            return new ValueResult(null);
        }
        catch (InterruptedException e)
        {
            Log.w(tag, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (DeviceStateException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
        catch (IllegalArgumentException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(device3.StatusCode.CMD_EC_DENIED_INVITATION_CODE_NOT_VALID).name(), e.getMessage(), null);
        }
    }

    /**
     * Opens the connection in the OperatingMode named by openType and returns the string that
     * readConfigString gives back. An IllegalArgumentException is reported under the PIN-mismatch
     * status.
     */
    private Result open(MethodCall action) {
        try {
            String openType = (String) action.argument("openType");
            String extraPin = (String) action.argument("extraPin");
            String deviceName = (String) action.argument("deviceName");
            // NORMAL is the fallback when openType is null or names no constant. Because
            // m.name().equals(null) is false, a missing argument never throws here and simply
            // keeps this default.
            OperatingMode mode = OperatingMode.NORMAL;
            for (OperatingMode m : OperatingMode.values()) {
                if (m.name().equals(openType)) {
                    mode = m;
                    break;
                }
            }
            String ret = sdk.readConfigString(mode, extraPin);
            return new ValueResult(ret);
        }
        catch (InterruptedException e)
        {
            Log.w(tag, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (DeviceStateException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
        catch (IllegalArgumentException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(device3.StatusCode.CMD_EC_DENIED_PIN_MISMATCH).name(), e.getMessage(), null);
        }
    }

    /**
     * Picks one of four connection calls. A null action calls reconnect. If silentModeEnabled is
     * present, deactivation settings are built with that flag and sent with updateParameter when
     * extraPin is present, or with sendCommand when it is not. If the flag is absent, selectDevice
     * is called with extraPin, which may be null. handleCommand reads action.method before
     * dispatching, so the null branch is never reached through it.
     */
    private Result performUserLogin(MethodCall action) {
        try {
            if (action == null) {
                sdk.reconnect();
            } else {
                String extraPin = null;
                Boolean silentMode = null;
                if (action.argument("extraPin") != null)
                    extraPin = (String) action.argument("extraPin");
                if (action.argument("silentModeEnabled") != null)
                    silentMode = (Boolean) action.argument("silentModeEnabled");
                if (silentMode != null) {
                    // The settings object carries only the enabled flag taken from
                    // silentModeEnabled.
                    Settings2 settings = ClientHolder.getInstance().getSettingsStore().
                            newDeactivationBuilder().
                            setEnabled(silentMode).
                            build();

                    if(extraPin != null)
                        sdk.updateParameter(settings, extraPin);
                    else
                        sdk.sendCommand(settings);
                } else {
                    sdk.selectDevice(extraPin);
                }
            }
            return new ValueResult(null);
        }
        catch (InterruptedException e)
        {
            Log.w(tag, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (DeviceStateException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
    }

    /**
     * Reports isReady as a boolean; a failed query becomes an ErrorResult rather than false.
     */
    private Result ping() {
        try {
            boolean ret = sdk.isReady();
            return new ValueResult(ret);
        }
        catch (InterruptedException e)
        {
            Log.w(tag, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (DeviceStateException e)
        {
            Log.d(tag, e.getMessage(), e);
            return new ErrorResult(StatusCodeMapper.fromStatus(e.getStatus()).name(), e.getMessage(), null);
        }
    }

    /**
     * Answers the compatibility-mode query with the result of isUpdating; no exception is caught
     * here.
     */
    private Result isInCompatibilityMode() {
        boolean ret = sdk.isUpdating();
        return new ValueResult(ret);
    }

    /**
     * Must run before commands are dispatched; it replaces the connection for every handler.
     */
    public void setSdk(DeviceConnection deviceConnection) {
        sdk = deviceConnection;
    }


}
