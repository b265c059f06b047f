/*
 * Copies five Capabilities flags into a new HashMap under fixed keys on each toMap call; a null
 * Capabilities throws NullPointerException at that call.
 */
package status;

import java.util.HashMap;

import device.Capabilities;

public class PrivacyStatusMapper {
    private Capabilities status;

    public PrivacyStatusMapper(Capabilities status) {
        this.status = status;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();

        map.put("isAny", status.hasKeypad());
        map.put("isVipMode", status.hasPin());
        map.put("isPassageModeNormal", status.hasRfid());
        map.put("isPassageModeLight", status.hasFingerprint());
        map.put("isPrivacyMode", status.hasRelay());

        return map;
    }
}
