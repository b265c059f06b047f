package app.scan;

import api.Labeled;

import java.util.HashMap;

/**
 * A Wi-Fi network the gateway found. The ssid is what setNetInterfaceCfg takes back; the
 * capabilities text (e.g. "[WPA2-PSK-CCMP]") is what it reads the security type from.
 */
public class ScanResult {
    private Labeled network;

    public ScanResult(Labeled network) {
        this.network = network;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("ssid", network.getTitle());
        resultMap.put("capabilities", network.getSubtitle());
        return resultMap;
    }
}
