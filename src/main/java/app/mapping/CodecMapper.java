/*
 * Converts between Options and ScheduleSettings in both directions, and exposes the current
 * encoding and a ScheduleSettings builder.
 */
package app.mapping;

import app.schedule.ScheduleSettings;
import settings2.Options;

public interface CodecMapper {

    ScheduleSettings getEncoding();

    ScheduleSettings encode(Options settings);

    Options decode(ScheduleSettings spec);

    ScheduleSettings.ScheduleSettingsBuilder getSpec();

}
