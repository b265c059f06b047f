/*
 * Presents a TimeWindow wire value as a DailyWindow. Start and end are read as hour and minute
 * from TimeOfDay, and the active weekdays are delegated to a WeekdaySet created from the window's
 * weekdays at construction. The builder collects days in a WeekdaySetBuilder and times in a
 * TimeWindowBuilder, and merges the two only inside build.
 */
package app.schedule.convert;

import app.pms.model.DailyWindow;
import app.pms.model.Weekday;
import schedule.TimeOfDay;
import schedule.TimeWindow;
import app.wrapper.OptionBase;
import app.wrapper.Values;

final class TimeWindowModel extends OptionBase<TimeWindow> implements DailyWindow {
    /**
     * Weekday flags of the window, wrapped once in the constructor; isActiveOn delegates to this.
     */
    private final WeekdaySet minutes;
    
    TimeWindowModel(TimeWindow timeWindow) {
        super(timeWindow);
        minutes = new WeekdaySet(timeWindow.getWeekdays());
    }   // TimeWindowModel
    
    @Override public final int getStartMinute() {
        return model.getStart().getMinute();
    }   // getStartMinute
    
    @Override public final int getStartHour() {
        return model.getStart().getHour();
    }   // getStartHour
    
    @Override public final boolean isActiveOn(Weekday weekday) {
        return minutes.isActiveOn(weekday);
    }   // isActiveOn
    
    @Override public final int getEndMinute() {
        return model.getEnd().getMinute();
    }   // getEndMinute
    
    @Override public final int getEndHour() {
        return model.getEnd().getHour();
    }   // getEndHour
    
    @Override public final boolean isEnabled() {
        return model.isEnabled();
    }   // isEnabled
    
    final static class TimeWindowBuilder implements DailyWindow.Builder {
        private final WeekdaySet.WeekdaySetBuilder builder =
                new WeekdaySet.WeekdaySetBuilder();
        private final TimeWindow.TimeWindowBuilder minutesBuilder =
                new TimeWindow.TimeWindowBuilder();
        
        @Override public final DailyWindow build() {
            // Day flags reach the time builder only here, so setDay may be called in any order
            // relative to setStart or setEnd, and each build takes the flags as they stand at that
            // moment.
            minutesBuilder.setWeekdays(Values.unwrap(builder.build()));
            return new TimeWindowModel(minutesBuilder.build());
        }   // build
        
        @Override public final DailyWindow.Builder setDay(Weekday weekday, boolean enabled) {
            builder.setDay(weekday, enabled);
            return this;
        }   // setDay
        
        @Override public final DailyWindow.Builder setStart(int hour, int minute) {
            // Times are stored as minutes since midnight, so setStart(7, 30) gives TimeOfDay(450);
            // hour and minute are not range-checked here, so (0, 90) and (1, 30) both give 90.
            minutesBuilder.setStart(new TimeOfDay((hour * 60) + minute));
            return this;
        }   // setStart
        
        @Override public final DailyWindow.Builder setEnd(int hour, int minute) {
            minutesBuilder.setEnd(new TimeOfDay((hour * 60) + minute));
            return this;
        }   // setEnd
        
        @Override public final DailyWindow.Builder setEnabled(boolean enabled) {
            minutesBuilder.setEnabled(enabled);
            return this;
        }   // setEnabled
    }   // TimeWindowBuilder
}
