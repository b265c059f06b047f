/*
 * Declares two-way conversion between the app's Schedule and the wire WeekdaySchedule, and access
 * to a Schedule builder.
 */
package app.lock.convert;

import app.pms.model.Schedule;
import schedule.WeekdaySchedule;

public interface LockConverter {
    WeekdaySchedule toWireModel(Schedule from);

    Schedule toLockModel(WeekdaySchedule from);

    Schedule.Builder getConfigBuilder();
}
