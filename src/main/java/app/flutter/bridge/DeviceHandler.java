/*
 * Serves gateway method calls from the Flutter channel by their method name, turning each into
 * calls on a ReaderConnection and wrapping the outcome in a Result. Most Wi-Fi operations first
 * resolve a cached Identity through ensureInterfaceInfo and answer with an error when none is
 * found. getNetWifiScanResults fills a title-keyed cache that setNetInterfaceCfg later reads, so a
 * scan-results call must come before configuring a network. Checked reader failures are logged and
 * returned as ErrorResults instead of being thrown.
 */
package app.flutter.bridge;

import android.util.Log;

import api.Config;
import api.Device;
import api.Identity;
import api.Labeled;
import api.NetworkConfig;
import api.SecurityType;
import api.Session;
import app.holder2.ClientHolder;
import app.result2.EmptyResult;
import app.result2.ErrorResult;
import app.result2.Result;
import app.result2.ValueResult;
import app.scan.ScanResult;
import io.flutter.plugin.common.MethodCall;
import sdk.reader.CommandError;
import sdk.reader.CommandException;
import sdk.reader.ReaderConnection;
import app.codes.StatusCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceHandler implements CommandHandler {
    private static final String TAG = "FlutterArgDeviceService";

    /**
     * Every command goes through this connection, and none checks it for null, so setDevice must
     * run before handleCommand.
     */
    private ReaderConnection device;
    /**
     * Private template from the reader, filled lazily by ensureInterfaceInfo; null means it is not
     * yet found or not present, and either way the next lookup queries the reader again.
     */
    private Identity interfaceInfo;
    /**
     * Entries from the last getNetWifiScanResults call, keyed by title; setNetInterfaceCfg accepts
     * only an SSID found here.
     */
    private HashMap<String, Labeled> scanResults = new HashMap<>();

    public void setDevice(ReaderConnection device) {
        // Dropping the cached identity makes the next lookup read templates from the new
        // connection instead of reusing one from the previous device.
        this.interfaceInfo = null;
        this.device = device;
    }

    @Override
    public Result handleCommand(MethodCall action) {
        // Dispatch is by exact method name, and any unmatched name falls through to an
        // EmptyResult.
        if (action.method.equals("ARGO_SDK_GATEWAY_isConnected")) {
            return isConnected();

        } else if (action.method.equals("ARGO_SDK_GATEWAY_isWifiVersion")) {
            return isWifiVersion();

        } else if (action.method.equals("ARGO_SDK_GATEWAY_triggerNetWifiScan")) {
            return triggerNetWifiScan();

        } else if (action.method.equals("ARGO_SDK_GATEWAY_getNetWifiScanResults")) {
            return getNetWifiScanResults();

        } else if (action.method.equals("ARGO_SDK_GATEWAY_setNetInterfaceCfg")) {
            return setNetInterfaceCfg(action);

        } else if (action.method.equals("ARGO_SDK_GATEWAY_resetNetInterfaceCfg")) {
            return resetNetInterfaceCfg();

        } else if (action.method.equals("ARGO_SDK_GATEWAY_getArgoGwNetWifiWpaState")) {
            return getWifiWpaState();

        } else if (action.method.equals("ARGO_SDK_GATEWAY_getCurrentSsid")) {
            return getCurrentSsid();

        } else if (action.method.equals("ARGO_SDK_GATEWAY_login")) {
            return login(action);

        } else if (action.method.equals("ARGO_SDK_GATEWAY_logout")) {
            return logout();
        }

        return new EmptyResult();
    }

    private Result getWifiWpaState() {
        Device userInfo;
        try {
            ensureInterfaceInfo();
            if (interfaceInfo == null) {
                Log.w(TAG, "getArgoGwNetWifiWpaState is null");
                return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "argoGwNetWifiInterfaceInfo is null", null);
            }
            // The value returned is the name() of the security constant the reader reports for the
            // interface label.
            userInfo = device.getUserInfo(interfaceInfo.getLabel());
            return new ValueResult(userInfo.getSecurity().name());
        } catch (InterruptedException | CommandException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }

    private Result getCurrentSsid() {
        Device userInfo;
        try {
            ensureInterfaceInfo();
            if (interfaceInfo == null) {
                Log.w(TAG, "argoGwNetWifiInterfaceInfo is null");
                return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "argoGwNetWifiInterfaceInfo is null", null);
            }
            userInfo = device.getUserInfo(interfaceInfo.getLabel());
            // A missing current network is reported as a successful null value rather than an
            // error, which keeps "not joined" apart from a failed query.
            if (userInfo.getNetwork() == null) {
                return new ValueResult(null);
            } else {
                return new ValueResult(userInfo.getNetwork().getTitle());
            }
        } catch (InterruptedException | CommandException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }

    private Result getNetWifiScanResults() {
        try {
            ensureInterfaceInfo();
            if (interfaceInfo == null) {
                Log.w(TAG, "argoGwNetWifiInterfaceInfo is null");
                return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "argoGwNetWifiInterfaceInfo is null", null);
            }
            // The cache is rebuilt on every call, so entries from an earlier call stop being
            // selectable.
            scanResults.clear();
            Labeled[] whitelistEntries = device.getWhitelistEntries(interfaceInfo.getLabel());
            List<HashMap<String, Object>> results = new ArrayList<>();
            for (Labeled labeled : whitelistEntries) {
                // Duplicate titles keep only the first entry: titles A, B, A yield two maps and
                // the cache keys A and B.
                if (!scanResults.containsKey(labeled.getTitle())) {
                    scanResults.put(labeled.getTitle(), labeled);
                    ScanResult scanResult = new ScanResult(labeled);
                    results.add(scanResult.toMap());
                }
            }
            return new ValueResult(results);
        } catch (InterruptedException | CommandException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }

    private Result isConnected() {
        // No reader command here can fail with a checked exception, so the flag is returned
        // directly without a try block.
        return new ValueResult(device.isConnected());
    }

    private Result isWifiVersion() {
        try {
            // Clearing the cache forces a fresh template query, so the answer reflects the current
            // reader; when there is no private template the result is false rather than an error.
            interfaceInfo = null;
            ensureInterfaceInfo();
            if (interfaceInfo == null) {
                return new ValueResult(false);
            }
            return new ValueResult(true);
        } catch (InterruptedException | CommandException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }

    private Result login(MethodCall action) {
        try {
            String password = (String) action.argument("password");
            device.login(password);
            return new ValueResult(null);
        } catch (InterruptedException e) {
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        } catch (CommandException e) {
            // Only an invalid-password error gets its own status; every other command error, like
            // an interruption, maps to the generic code.
            if (e.getError() == CommandError.CMD_EC_AUTH_PASSWORD_INVALID) {
                return new ErrorResult(StatusCode.Status_Code_Password_Error.name(), e.getMessage(), null);
            }
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }

    private Result logout() {
        try {
            // Logging out is done by calling open() on the connection, and success yields a null
            // value.
            device.open();
            return new ValueResult(null);
        } catch (InterruptedException | CommandException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }

    private Result resetNetInterfaceCfg() {
        try {
            ensureInterfaceInfo();
            if (interfaceInfo == null) {
                Log.w(TAG, "argoGwNetWifiInterfaceInfo is null");
                return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "argoGwNetWifiInterfaceInfo is null", null);
            }
            // The session's current NetworkConfig is wrapped in a new Config keyed by the
            // interface label and sent to the reader in one setConfig call.
            Session session = ClientHolder.getInstance().getLocationStore();
            NetworkConfig networkConfig = session.getNetworkConfig();
            Config config = session.newConfigBuilder()
                    .setSsid(interfaceInfo.getLabel())
                    .setNetworkConfig(networkConfig)
                    .build();
            device.setConfig(config);
            return new ValueResult(null);
        } catch (InterruptedException | CommandException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }

    private void ensureInterfaceInfo() throws CommandException, InterruptedException {
        if (interfaceInfo == null) {
            // Every template is checked without breaking out of the loop, so when several are
            // private the last one wins; if none is, the field stays null and the next call asks
            // the reader again.
            for (Identity item : device.getTemplates()) {
                if (item.isPrivate()) {
                    interfaceInfo = item;
                }
            }
        }
    }

    private Result setNetInterfaceCfg(MethodCall action) {
        try {
            ensureInterfaceInfo();
            if (interfaceInfo == null) {
                Log.w(TAG, "argoGwNetWifiInterfaceInfo is null");
                return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "argoGwNetWifiInterfaceInfo is null", null);
            }
            // Both arguments are taken as given; a null ssid matches no cached title and ends in
            // the not-found error below.
            String ssid = (String) action.argument("ssid");
            String passphrase = (String) action.argument("passphrase");

            Labeled selectedScanResult = null;
            // Each cached title is compared with the SSID, so the network must have appeared in
            // the latest getNetWifiScanResults call.
            for (Labeled item : scanResults.values()) {
                if (item.getTitle().equals(ssid)) {
                    selectedScanResult = item;
                    break;
                }
            }

            if (selectedScanResult == null) {
                Log.w(TAG, "ArgoGwNetWifiScanResult not found");
                return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "ArgoGwNetWifiScanResult not found", null);
            }

            SecurityType securityType;
            // WPA2 is tested before WPA because a WPA2 subtitle also contains "WPA":
            // "[WPA2-PSK-CCMP]" gives WPA2_PSK, "[WPA-PSK-TKIP]" gives WPA_PSK, and a subtitle
            // with neither gives NONE.
            if (selectedScanResult.getSubtitle().contains("WPA2")) {
                securityType = SecurityType.WPA2_PSK;
            } else if (selectedScanResult.getSubtitle().contains("WPA")) {
                securityType = SecurityType.WPA_PSK;
            } else {
                securityType = SecurityType.NONE;
            }
            NetworkConfig.NetworkConfigBuilder builder = ClientHolder.getInstance().getLocationStore().getNetworkConfigBuilder();
            builder.setSsid(ssid);
            builder.setSecurityType(securityType);
            // Open networks get no password, so any passphrase sent for them is ignored.
            if (securityType != SecurityType.NONE) {
                builder.setPassword(passphrase);
            }

            NetworkConfig networkConfig = builder.build();
            // The network settings are nested in a Config keyed by the interface label before the
            // single setConfig call.
            Config config = ClientHolder.getInstance().getLocationStore()
                    .newConfigBuilder()
                    .setSsid(interfaceInfo.getLabel())
                    .setNetworkConfig(networkConfig)
                    .build();
            device.setConfig(config);

            return new ValueResult(null);
        } catch (InterruptedException | CommandException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }

    private Result triggerNetWifiScan() {
        try {
            ensureInterfaceInfo();
            if (interfaceInfo == null) {
                Log.w(TAG, "argoGwNetWifiInterfaceInfo is null");
                return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), "argoGwNetWifiInterfaceInfo is null", null);
            }
            // The scan is started through deleteUser on the interface label; success returns a
            // null value, and the list is fetched separately by getNetWifiScanResults.
            device.deleteUser(interfaceInfo.getLabel());
            return new ValueResult(null);
        } catch (InterruptedException | CommandException e) {
            Log.w(TAG, e.getMessage(), e);
            return new ErrorResult(StatusCode.Status_Code_Generic_ERR_RPY.name(), e.getMessage(), null);
        }
    }
}
