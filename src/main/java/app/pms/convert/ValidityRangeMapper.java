/*
 * Decodes a validity interval from a map of flags and two timestamps. Each timestamp is divided by
 * 1000 before it is set, and the builder is then marked unlimited at either end when the matching
 * flag is true.
 */
package app.pms.convert;

import app.holder2.ClientHolder;

import app.pms.model.Interval;

import java.util.HashMap;

public class ValidityRangeMapper {
    public Interval fromMap(HashMap<String, Object> map) {
        boolean isEnabled = (Boolean) map.get("isEnabled");
        boolean isStartUnlimited = (Boolean) map.get("isStartUnlimited");
        // The value's string form is parsed, so a Long, an Integer or a numeric String all work.
        // The division truncates, so 1999 becomes 1, and non-numeric text throws
        // NumberFormatException.
        long startTime = new Long(map.get("startTs").toString())/1000;
        boolean isEndUnlimited = (Boolean) map.get("isEndUnlimited");
        long endTime = new Long(map.get("endTs").toString())/1000;

        Interval.Builder builder = ClientHolder.getInstance().getSettingsStore()
                .newEnabledBuilder().setEnabled(isEnabled)
                .setInterval(startTime)
                .setDuration(endTime);
        if (isStartUnlimited) builder.setDefault();
        if (isEndUnlimited) builder.setUnlimited();
        Interval validityRange = builder.build();
        return validityRange;
    }
}
