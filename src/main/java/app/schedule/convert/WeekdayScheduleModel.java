/*
 * Maps the WeekdaySchedule wire type to the Schedule model: activation and deactivation times,
 * activation mode, deactivation mode and weekday flags. Reading turns wire codes into the Mode and
 * AutoMode enums and returns null for codes it does not recognize. The builder translates in the
 * other direction and throws IllegalArgumentException for null or unsupported values. It starts
 * from WeekdaySchedule.DEFAULT and keeps weekdays in a separate WeekdaySetBuilder that is folded
 * in only at build time.
 */
package app.schedule.convert;

import app.pms.model.AutoMode;
import app.pms.model.Mode;
import app.pms.model.Schedule;
import app.pms.model.Weekday;
import schedule.ActivationMode;
import schedule.DeactivationMode;
import schedule.TimeOfDay;
import schedule.WeekdaySchedule;
import app.wrapper.OptionBase;
import app.wrapper.Values;

/**
 * A {@code WeekdayScheduleModel} implements a {@link Schedule} based on
 * a {@link WeekdaySchedule} reference.
 */
final class WeekdayScheduleModel extends OptionBase<WeekdaySchedule> implements Schedule {
    private final WeekdaySet weekdays;
    
    WeekdayScheduleModel(WeekdaySchedule model) {
        super(model);
        weekdays = new WeekdaySet(model.getWeekdays());
    }   // WeekdayScheduleModel
    
    /**
     * Reads the deactivation code, which the builder writes through setAutoMode rather than
     * setMode; code 0 gives Mode.AUTO and any other code gives null.
     */
    @Override public final Mode getMode() {
        return (0 == model.getDeactivationMode().getValue())
                ? Mode.AUTO
                : null;
    }   // getMode
    
    /**
     * Reads the activation code, the counterpart of the builder's setMode: 0 is MANUAL, 1 is AUTO
     * and 2 is FIRST_PERSON_IN, and any other code gives null; setMode writes MODE_0, MODE_1 and
     * MODE_2 for these same three modes.
     */
    @Override public final AutoMode getAutoMode() {
        switch (model.getActivationMode().getValue()) {
            case (0):
                return AutoMode.MANUAL;
            case (1):
                return AutoMode.AUTO;
            case (2):
                return AutoMode.FIRST_PERSON_IN;
            default:
                return null;
        }   // switch
    }   // getAutoMode
    
    @Override public final boolean isEnabled() {
        return model.isEnabled();
    }   // isEnabled
    
    /**
     * The start value is the activation hour and the start offset is the activation minute; for
     * the end pair the roles are reversed, with getEndValue returning the deactivation minute and
     * getEndOffset the deactivation hour.
     */
    @Override public final int getStartValue() {
        return model.getActivationTime().getHour();
    }   // getStartValue
    
    @Override public final int getEndValue() {
        return model.getDeactivationTime().getMinute();
    }   // getEndValue
    
    @Override public final int getStartOffset() {
        return model.getActivationTime().getMinute();
    }   // getStartOffset
    
    @Override public final int getEndOffset() {
        return model.getDeactivationTime().getHour();
    }   // getEndOffset
    
    @Override public final boolean isActiveOn(Weekday weekday) {
        return weekdays.isActiveOn(weekday);
    }   // isActiveOn
    
    final static class WeekdayScheduleBuilder implements Schedule.Builder {
        /**
         * Seeded from WeekdaySchedule.DEFAULT, so any field the caller never sets keeps that
         * default's value.
         */
        private final WeekdaySchedule.WeekdayScheduleBuilder weekdaysBuilder =
                new WeekdaySchedule.WeekdayScheduleBuilder(WeekdaySchedule.DEFAULT);
        private final WeekdaySet.WeekdaySetBuilder builder =
                new WeekdaySet.WeekdaySetBuilder();
        
        @Override public final Schedule build() {
            // Weekday flags are merged in only here, after the WeekdaySet is unwrapped back to the
            // wire Weekdays.
            weekdaysBuilder.setWeekdays(Values.unwrap(builder.build()));
            return new WeekdayScheduleModel(weekdaysBuilder.build());
        }   // build
        
        @Override public final Schedule.Builder setDay(Weekday weekday, boolean enabled) {
            builder.setDay(weekday, enabled);
            return this;
        }   // setDay
        
        @Override public final Schedule.Builder setStart(int hour, int minute) {
            // Stores minutes since midnight, so setStart(8, 15) stores TimeOfDay(495); setEnd
            // below uses the same formula.
            weekdaysBuilder.setActivationTime(new TimeOfDay((hour * 60) + minute));
            return this;
        }   // setStart
        
        @Override public final Schedule.Builder setEnd(int hour, int minute) {
            weekdaysBuilder.setDeactivationTime(new TimeOfDay((hour * 60) + minute));
            return this;
        }   // setEnd
        
        @Override public final Schedule.Builder setMode(AutoMode mode) {
            if (null == mode) {
                throw new IllegalArgumentException("'null' argument");
            }   // fi
            // Only three AutoMode constants are accepted; any other constant reaches the default
            // branch and throws.
            final ActivationMode activationMode;
            switch (mode) {
                case AUTO:
                    activationMode = ActivationMode.MODE_1;
                    break;
                case MANUAL:
                    activationMode = ActivationMode.MODE_0;
                    break;
                case FIRST_PERSON_IN:
                    activationMode = ActivationMode.MODE_2;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported mode: " + mode);
            }   // switch
            weekdaysBuilder.setActivationMode(activationMode);
            return this;
        }   // setMode
    
        @Override public final Schedule.Builder setAutoMode(Mode mode) {
            if (null == mode) {
                throw new IllegalArgumentException("'null' argument");
            }   // fi
            // Only Mode.AUTO is accepted, and it always writes DeactivationMode.NONE, so this
            // setter can set only that one value over the default.
            if (!Mode.AUTO.equals(mode)) {
                throw new IllegalArgumentException("unsupported mode: " + mode);
            }   // fi
            weekdaysBuilder.setDeactivationMode(DeactivationMode.NONE);
            return this;
        }   // setAutoMode
        
        @Override public final Schedule.Builder setEnabled(boolean enabled) {
            weekdaysBuilder.setEnabled(enabled);
            return this;
        }   // setEnabled
    }   // WeekdayScheduleBuilder
}
