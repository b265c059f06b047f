/*
 * Adapts a settings Options object to the ScheduleSettings view. The enabled flag and the limit
 * pass straight through, and the mode value is translated into an IntervalUnit. The nested builder
 * works the other way, writing units as Mode constants into an Options.Builder and wrapping the
 * built Options.
 */
package duration;

import app.schedule.IntervalUnit;
import app.schedule.ScheduleSettings;

import settings2.Mode;
import settings2.Options;

import app.wrapper.OptionBase;

final class DurationConfig extends OptionBase<Options> implements ScheduleSettings {

    DurationConfig(Options options) {
        super(options);
    }

    @Override
    public final boolean isEnabled() {
        return model.isEnabled();
    }

    @Override
    public final IntervalUnit getUnit() {
        // Mode values 0 to 3 map to SECONDS, MINUTES, HOURS and DAYS; any other value yields null
        // rather than an exception, so callers must handle a null unit.
        switch (model.getMode().getValue()) {
            case 0:
                return IntervalUnit.SECONDS;
            case 1:
                return IntervalUnit.MINUTES;
            case 2:
                return IntervalUnit.HOURS;
            case 3:
                return IntervalUnit.DAYS;
            default:
                return null;
        }
    }

    @Override
    public final int getInterval() {
        return model.getLimit();
    }

    static final class DurationBuilder implements ScheduleSettings.ScheduleSettingsBuilder {

        private final Options.Builder delegate;

        DurationBuilder() {
            delegate = new Options.Builder();
        }

        @Override
        public final ScheduleSettings.ScheduleSettingsBuilder setEnabled(boolean value) {
            delegate.setEnabled(value);
            return this;
        }

        @Override
        public final ScheduleSettings.ScheduleSettingsBuilder setUnit(IntervalUnit value) {
            if(value == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            Mode mode;
            // The reverse mapping writes NONE, SINGLE, DOUBLE and TRIPLE, so a unit survives a
            // round trip through getUnit only if those constants report values 0 to 3 in that
            // order.
            switch(value) {
                case SECONDS:
                    mode = Mode.NONE;
                    break;
                case MINUTES:
                    mode = Mode.SINGLE;
                    break;
                case HOURS:
                    mode = Mode.DOUBLE;
                    break;
                case DAYS:
                    mode = Mode.TRIPLE;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported value: " + value);
            }
            delegate.setMode(mode);
            return this;
        }

        @Override
        public final ScheduleSettings.ScheduleSettingsBuilder setInterval(int value) {
            delegate.setLimit(value);
            return this;
        }

        /**
         * Same as build but typed as DurationConfig, which DurationFactory uses for its default;
         * each call builds a new Options from the builder's current state.
         */
        public final DurationConfig build2() {
            Options options = delegate.build();
            return new DurationConfig(options);
        }

        @Override
        public final ScheduleSettings build() {
            Options options = delegate.build();
            return new DurationConfig(options);
        }

    }

}
