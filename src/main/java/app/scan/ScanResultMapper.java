/*
 * Turns one CredentialInfo into a new HashMap keyed by the strings "address", "deviceName" and
 * "rssi", each filled from a getter of that info.
 */
package app.scan;

import app.callback.CredentialInfo;
import java.util.HashMap;

public class ScanResultMapper {
    private CredentialInfo scanResult;

    public ScanResultMapper(CredentialInfo scanResult) {
        this.scanResult = scanResult;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> resultMap = new HashMap<>();
        // "address" takes the credential's name, "deviceName" the label and "rssi" the version;
        // with a null scanResult, this line throws NullPointerException.
        resultMap.put("address", scanResult.getCredential().getName());
        resultMap.put("deviceName", scanResult.getLabel());
        resultMap.put("rssi", scanResult.getVersion());
        return resultMap;
    }
}
