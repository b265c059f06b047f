/*
 * Builds a new HashMap from a ScheduleSettings on each toMap call, holding its enabled flag under
 * isEnabled, its unit's enum name under validityTimeUnit and its interval under validityValue.
 */
package config3;

import java.util.HashMap;

import app.schedule.ScheduleSettings;

public class StatusMap {

    private ScheduleSettings statusSource;

    public StatusMap(ScheduleSettings source) {
        statusSource = source;
    }

    public HashMap<String, Object> toMap() {

        HashMap<String, Object> cfg = new HashMap<>();
        cfg.put("isEnabled", statusSource.isEnabled());
        cfg.put("validityTimeUnit", statusSource.getUnit().name());
        cfg.put("validityValue", statusSource.getInterval());

        return cfg;
    }
}
