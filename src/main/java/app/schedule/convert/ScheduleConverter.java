/*
 * Converts between the Schedule model and the WeekdaySchedule wire type. toLockModel wraps wire
 * data in a WeekdayScheduleModel and passes null through as null, toWireModel unwraps it again,
 * and getConfigBuilder returns a new builder on each call.
 */
package app.schedule.convert;

import app.lock.convert.LockConverter;
import app.pms.model.Schedule;
import schedule.WeekdaySchedule;
import app.wrapper.Values;

public final class ScheduleConverter implements LockConverter {
    
    @Override public final WeekdaySchedule toWireModel(Schedule model) {
        return Values.unwrap(model);
    }   // toWireModel
    
    @Override public final Schedule toLockModel(WeekdaySchedule model) {
        return (null == model) ? null : new WeekdayScheduleModel(model);
    }   // toLockModel
    
    @Override public final Schedule.Builder getConfigBuilder() {
        return new WeekdayScheduleModel.WeekdayScheduleBuilder();
    }   // getConfigBuilder
}
