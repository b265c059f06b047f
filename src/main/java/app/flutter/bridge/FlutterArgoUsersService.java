/*
 * Serves ARGO_SDK_FW_ method-channel calls that query and apply firmware updates through a
 * ProfileStore, and pushes update events back to Flutter as maps. Five of the handlers first pass
 * a developer-mode flag to the store and then query its items. performUpdate submits an update
 * with this object as the FirmwareUpdateListener and blocks until the returned Future finishes;
 * abortUpdate cancels that same Future. The three listener callbacks send an event map through the
 * events slot, but only while its reference is set. setSdk must run before any command.
 */
package app.flutter.bridge;

import android.util.Log;

import app.codes.StatusCode;
import app.codes.StatusCodeMapper;
import app.firmware.FirmwareUpdateListener;
import app.ref.ReferenceSlotD;
import device.FirmwareInfo;
import device.FirmwareVersion;
import device3.DeviceStateException;
import device3.ProfileStore;
import app.result2.ErrorResult;
import app.result2.EmptyResult;
import app.result2.Result;
import app.result2.ValueResult;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FlutterArgoUsersService implements CommandHandler, FirmwareUpdateListener {
    private static final String tag = "FlutterArgoUsersService";
    private ProfileStore sdk;
    /**
     * Future of the most recent update submitted by performUpdate. It is kept after it completes,
     * so a later abortUpdate may cancel a finished Future, which has no effect.
     */
    private Future<FirmwareVersion> pendingUpdate;
    /**
     * Returned by getEvents. The listener callbacks send nothing while its reference is null.
     */
    private ReferenceSlotD events = new ReferenceSlotD();

    @Override
    public Result handleCommand(MethodCall action) {
        if (action.method.equals("ARGO_SDK_FW_isUpdateAvailable")) {
            return isUpdateAvailable(action);
        }if (action.method.equals("ARGO_SDK_FW_isAnOldMobileApp")) {
            return isAnOldMobileApp();
        }if (action.method.equals("ARGO_SDK_FW_performUpdate")) {
            return performUpdate(action);
        }if (action.method.equals("ARGO_SDK_FW_abortUpdate")) {
            return abortUpdate();
        }if (action.method.equals("ARGO_SDK_FW_isUpdateAppliedAfterDisconnect")) {
            return isUpdateAppliedAfterDisconnect(action);
        }if (action.method.equals("ARGO_SDK_FW_getUpdateInfos")) {
            return getUpdateInfos(action);
        }if (action.method.equals("ARGO_SDK_FW_getCurrentFwInfos")) {
            return getCurrentFwInfos();
        }
        return new EmptyResult();
    }

    /**
     * Collects the label of every entry in the store, in iteration order.
     */
    private Result getCurrentFwInfos()
    {
        List<String> done = new ArrayList<>();
        for (FirmwareVersion ver : sdk.getEntries())
        {
            done.add(ver.getLabel());
        }
        return new ValueResult(done);
    }

    /**
     * Applies developerMode, then collects the current-version label of each item, skipping items
     * whose current version is null.
     */
    private Result getUpdateInfos(MethodCall action)
    {
        Boolean developerMode = (Boolean) action.argument("developerMode");
        sdk.setDeveloperMode(developerMode);
        List<String> done = new ArrayList<>();
        for(FirmwareInfo info : sdk.getItems())
        {
            if (info.getCurrentVersion() != null)
            {
                done.add(info.getCurrentVersion().getLabel());
            }
        }
        return new ValueResult(done);
    }
    /**
     * Applies developerMode, then returns the store's isActive flag as the answer.
     */
    private Result isUpdateAvailable(MethodCall action)
    {
        Boolean developerMode = (Boolean) action.argument("developerMode");
        sdk.setDeveloperMode(developerMode);
        boolean ret = sdk.isActive();
        return new ValueResult(ret);
    }
    /**
     * Forces developer mode on. It returns false if any item's current codename is one of the
     * listed values, and true otherwise, including when there are no items. The loop continues
     * after a match, but ret is never set back to true.
     */
    private Result isAnOldMobileApp() {
        sdk.setDeveloperMode(true);
        boolean ret = true;
        for(FirmwareInfo info : sdk.getItems())
        {
            String codename = info.getCurrentVersion().getCodename();
            switch (codename) {
                case "MH10L":
                case "MH128":
                case "MH129":
                case "MH0Z4":
                case "MH15F":
                case "MH15G":
                case "MH15J":
                case "MH15K":
                case "MH15L":
                case "MH0Z5":
                case "MH195":
                case "MH18V":
                case "MH0YX":
                case "MH19B":
                    ret = false;
                    break;
            }
        }
        return new ValueResult(ret);
    }

    /**
     * Finds the item whose target or current label equals firmwareToUpdate, submits it with this
     * object as listener, and waits on the Future, so the reply is sent only after the update
     * ends.
     */
    private Result performUpdate(MethodCall action) {
        try {
            String firmwareToUpdate = (String) action.argument("firmwareToUpdate");
            Boolean developerMode = (Boolean) action.argument("developerMode");
            sdk.setDeveloperMode(developerMode);
            FirmwareInfo info = findDevice(firmwareToUpdate);
            // An unknown label is reported as a generic error before anything is submitted.
            if (info == null) {
                return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "argoDeviceFirmwareUpdateInfo is null", null);
            }
            this.pendingUpdate = sdk.submit(info, this);
            // The call blocks until the update ends. A cancel from abortUpdate makes it throw
            // CancellationException, and a failure inside the update arrives wrapped in
            // ExecutionException.
            this.pendingUpdate.get();

            return new ValueResult(null);
        }
        catch (InterruptedException e)
        {
            Log.w(tag, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (ExecutionException e)
        {
            Log.w(tag, e.getMessage(), e);
            // A DeviceStateException cause keeps its specific status. Any other cause falls back
            // to the generic code with the wrapper's message.
            if (e.getCause() instanceof DeviceStateException)
            {
                DeviceStateException d = (DeviceStateException)e.getCause();
                return new ErrorResult(StatusCodeMapper.fromStatus(d.getStatus()).name(), d.getMessage(), null);
            }
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
        catch (CancellationException e)
        {
            Log.w(tag, e.getMessage(), e);
            // Cancellation gets its own firmware status, so the caller can tell an abort apart
            // from a failure.
            return new ErrorResult(StatusCode.Status_Fw_Cancellation.name(), e.getMessage(), null);
        }
    }

    /**
     * Resolves firmwareToUpdate to a FirmwareVersion and returns whether the store contains it. If
     * no item carries that label, it returns an error.
     */
    private Result isUpdateAppliedAfterDisconnect(MethodCall action) {
        String firmwareToUpdate = (String) action.argument("firmwareToUpdate");
        Boolean developerMode = (Boolean) action.argument("developerMode");
        sdk.setDeveloperMode(developerMode);
        FirmwareVersion entry = findFirmwareInfo(firmwareToUpdate);
        if (entry == null)
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "argoDeviceFirmwareUpdateInfo is null", null);
        boolean ret = sdk.contains(entry);
        return new ValueResult(ret);
    }
    /**
     * The target label is checked before the current label, so when both carry the same label the
     * target version is returned.
     */
    private FirmwareVersion findFirmwareInfo(String firmwareToUpdate) {
        FirmwareInfo device = findDevice(firmwareToUpdate);
        if (device == null)
            return null;
        if (device.getTargetVersion().getLabel().equals(firmwareToUpdate))
            return device.getTargetVersion();
        if (device.getCurrentVersion().getLabel().equals(firmwareToUpdate))
            return device.getCurrentVersion();
        return null;
    }
    /**
     * Returns the first item whose target or current label matches. For example, with item A
     * targeting "2.0" listed before item B currently at "2.0", the input "2.0" yields A.
     */
    private FirmwareInfo findDevice(String firmwareToUpdate) {
        for(FirmwareInfo info : sdk.getItems()){
            if (info.getTargetVersion().getLabel().equals(firmwareToUpdate) || info.getCurrentVersion().getLabel().equals(firmwareToUpdate)) {
                return info;
            }
        }
        return null;
    }
    /**
     * cancel(true) allows the running update to be interrupted. The reply is a null value whether
     * or not an update was pending.
     */
    private Result abortUpdate() {
        if (pendingUpdate != null)
        {
            pendingUpdate.cancel(true);
        }
        return new ValueResult(null);
    }

    @Override
    public void onProgress(int p1, int p2) {
        if (events.reference != null) {
            HashMap<String, Object> ret = new HashMap<>();
            ret.put("event", "OnFwUpdate Progress");
            ret.put("currProgress", p1);
            ret.put("maxProgress", p2);
            events.reference.success(ret);
        }
    }

    @Override
    public void onStart() {
        if (events.reference != null) {
            HashMap<String, Object> ret = new HashMap<>();
            ret.put("event", "OnFwUpdate Started");
            events.reference.success(ret);
        }
    }

    @Override
    public void onFinish() {
        if (events.reference != null) {
            HashMap<String, Object> ret = new HashMap<>();
            ret.put("event", "OnFwUpdate Finished");
            events.reference.success(ret);
        }
    }

    public ReferenceSlotD getEvents()
    {
        return events;
    }


    /**
     * Replaces the store used by every handler; it must run before commands are dispatched.
     */
    public void setSdk(ProfileStore profileStore) {
        sdk = profileStore;
    }
}
