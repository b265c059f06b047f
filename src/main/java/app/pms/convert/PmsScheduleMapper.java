/*
 * Builds a RecordStore from a map holding three nested maps. ValidityRangeMapper decodes one of
 * them into an Interval, TimeRangeMapper decodes the other two into DailyWindows, and the three
 * results go to a settings-store builder.
 */
package app.pms.convert;

import app.holder2.ClientHolder;

import app.pms.model.RecordStore;
import app.pms.model.DailyWindow;
import app.pms.model.Interval;

import java.util.HashMap;

public class PmsScheduleMapper {
    public RecordStore fromMap(HashMap<String, Object> map) {
        // A missing nested key yields null here, and the delegate's first map.get then throws
        // NullPointerException.
        Interval validityRange = new ValidityRangeMapper().fromMap((HashMap<String, Object>) map.get("validityRange"));
        DailyWindow range1 = new TimeRangeMapper().fromMap((HashMap<String, Object>) map.get("timeRange1"));
        DailyWindow range2 = new TimeRangeMapper().fromMap((HashMap<String, Object>) map.get("timeRange2"));

        RecordStore recordStore = ClientHolder.getInstance().getSettingsStore()
                .newValidityRangeBuilder()
                .setIntervals(validityRange)
                .setStartWindow(range1)
                .setEndWindow(range2)
                .build();

        return recordStore;
    }
}
