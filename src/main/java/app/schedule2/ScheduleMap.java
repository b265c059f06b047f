/*
 * Builds a nested map from a RecordStore, turning its validity interval and two daily windows into
 * sub-maps through the sibling map classes.
 */
package app.schedule2;

import app.pms.model.RecordStore;

import java.util.HashMap;

public class ScheduleMap
{
    private RecordStore schedule;

    public ScheduleMap(RecordStore scheduleSettings) {
        schedule = scheduleSettings;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Each value is a new HashMap from ValidityRangeMap or TimeRangeMap, so the result is two
        // levels deep.
        map.put("validityRange", new ValidityRangeMap(this.schedule.getIntervals()).toMap());
        map.put("timeRange1", new TimeRangeMap(this.schedule.getStartWindow()).toMap());
        map.put("timeRange2", new TimeRangeMap(this.schedule.getEndWindow()).toMap());
        return map;
    }
}
