/*
 * Turns an Interval into a map of enable and unlimited flags plus start and end values multiplied
 * by 1000.
 */
package app.schedule2;

import app.pms.model.Interval;

import java.util.HashMap;

public class ValidityRangeMap
{
    private Interval validityRange;

    public ValidityRangeMap(Interval validityRange) {
        this.validityRange = validityRange;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isEnabled", this.validityRange.isEnabled());
        map.put("isStartUnlimited", this.validityRange.isDefault());
        // The long multiplier forces long arithmetic; for example, 3,000,000 times 1000 gives
        // 3,000,000,000, which would overflow int.
        long millisPerSecond = (long) 1000;
        // The start flag is stored alongside the timestamp rather than replacing it, so startTs is
        // present even when isStartUnlimited is true.
        map.put("startTs", this.validityRange.getInterval() * millisPerSecond);
        map.put("isEndUnlimited", this.validityRange.isUnlimited());
        map.put("endTs", this.validityRange.getDuration() * millisPerSecond);
        return map;
    }
}
