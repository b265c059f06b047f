/*
 * Wraps the wire Weekdays value and maps the seven Weekday constants onto day indices 0 to 6, from
 * Monday to Sunday. isActiveOn reads a day's flag with isDaySet, and the nested builder writes it
 * through setDay0 to setDay6; both reject null. TimeWindowModel and WeekdayScheduleModel both use
 * this class for their day flags.
 */
package app.schedule.convert;

import app.pms.model.Weekday;
import schedule.Weekdays;
import app.wrapper.OptionBase;

final class WeekdaySet extends OptionBase<Weekdays> {
    
    WeekdaySet(Weekdays model) {
        super(model);
    }   // WeekdaySet
    
    /**
     * For example, isActiveOn(WEDNESDAY) returns model.isDaySet(2). The default branch returns
     * false, whereas the builder throws for a value outside the seven days.
     */
    final boolean isActiveOn(Weekday weekday) {
        if (null == weekday) {
            throw new IllegalArgumentException("'null' argument");
        }   // fi
        switch (weekday) {
            case MONDAY:
                return model.isDaySet(0);
            case TUESDAY:
                return model.isDaySet(1);
            case WEDNESDAY:
                return model.isDaySet(2);
            case THURSDAY:
                return model.isDaySet(3);
            case FRIDAY:
                return model.isDaySet(4);
            case SATURDAY:
                return model.isDaySet(5);
            case SUNDAY:
                return model.isDaySet(6);
            default:
                return false;
        }   // switch
    }   // isActiveOn
    
    final static class WeekdaySetBuilder {
        private final Weekdays.WeekdaysBuilder builder =
                new Weekdays.WeekdaysBuilder();
        
        /**
         * Each call overwrites only its own day's flag, so setDay(MONDAY, true) followed by
         * setDay(MONDAY, false) leaves Monday off; days never set keep whatever the Weekdays
         * builder starts with.
         */
        final WeekdaySetBuilder setDay(Weekday weekday, boolean enabled) {
            if (null == weekday) {
                throw new IllegalArgumentException("'null' argument");
            }   // fi
            switch (weekday) {
                case MONDAY:
                    builder.setDay0(enabled);
                    break;
                case TUESDAY:
                    builder.setDay1(enabled);
                    break;
                case WEDNESDAY:
                    builder.setDay2(enabled);
                    break;
                case THURSDAY:
                    builder.setDay3(enabled);
                    break;
                case FRIDAY:
                    builder.setDay4(enabled);
                    break;
                case SATURDAY:
                    builder.setDay5(enabled);
                    break;
                case SUNDAY:
                    builder.setDay6(enabled);
                    break;
                default:
                    throw new IllegalArgumentException("invalid value: " + weekday);
            }   // switch
            return this;
        }   // setDay
        
        final WeekdaySet build() {
            return new WeekdaySet(builder.build());
        }   // build
    }   // WeekdaySetBuilder
}
