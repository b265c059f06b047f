package app.schedule2;

import schedule.ValidityRange;

import java.util.HashMap;

public class ValidityRangeMap
{
    private ValidityRange validityRange;

    public ValidityRangeMap(ValidityRange validityRange) {
        this.validityRange = validityRange;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isEnabled", this.validityRange.isEnabled());
        map.put("isStartUnlimited", this.validityRange.isStartUnlimited());
        // Declared long so the product is computed in long, e.g. 2000000000 * 1000 =
        // 2000000000000, which would overflow int.
        long millisPerSecond = (long) 1000;
        // Both timestamps are always written, whatever the matching unlimited flag says.
        map.put("startTs", this.validityRange.getStartTimestamp() * millisPerSecond);
        map.put("isEndUnlimited", this.validityRange.isEndUnlimited());
        map.put("endTs", this.validityRange.getEndTimestamp() * millisPerSecond);
        return map;
    }
}
