/*
 * Wraps an ActivationConfig as a RecordStore made of one Interval and two DailyWindows. The
 * constructor wraps the config's mode, primary window and secondary window once, so each getter
 * returns the same object every time. The start window maps to the primary window and the end
 * window to the secondary one. The builder accepts those model objects, unwraps them back to
 * RangeConfig and TimeWindow, and rebuilds a TimerSettingsModel from the result.
 */
package app.schedule.convert;

import app.pms.model.DailyWindow;
import app.pms.model.Interval;
import app.pms.model.RecordStore;
import schedule.ActivationConfig;
import schedule.RangeConfig;
import schedule.TimeWindow;
import app.wrapper.OptionBase;
import app.wrapper.Values;

public final class TimerSettingsModel extends OptionBase<ActivationConfig> implements
        RecordStore {
    
    private final Interval intervals;
    private final DailyWindow startWindow;
    private final DailyWindow endWindow;
    
    /**
     * TimeWindowModel reads getWeekdays from each window immediately, so a config lacking either
     * window fails here rather than later in a getter.
     */
    TimerSettingsModel(ActivationConfig model) {
        super(model);
        intervals = new IntervalModel(model.getMode());
        startWindow = new TimeWindowModel(model.getPrimaryWindow());
        endWindow = new TimeWindowModel(model.getSecondaryWindow());
    }
    
    @Override public final Interval getIntervals() {
        return intervals;
    }
    
    @Override public final DailyWindow getEndWindow() {
        return endWindow;
    }
    
    @Override public final DailyWindow getStartWindow() {
        return startWindow;
    }
    
    static final class TimerSettingsBuilder implements RecordStore.Builder {
        private final ActivationConfig.ActivationConfigBuilder builder =
                new ActivationConfig.ActivationConfigBuilder();
        
        @Override public final RecordStore build() {
            return new TimerSettingsModel(builder.build());
        }
        
        @Override public final RecordStore.Builder setIntervals(Interval intervals) {
            // Null is rejected here instead of being passed to Values.unwrap.
            if (null == intervals) {
                throw new IllegalArgumentException("'null' argument");
            }   // fi
            builder.setMode(Values.<RangeConfig>unwrap(intervals));
            return this;
        }
        
        @Override public final RecordStore.Builder setStartWindow(DailyWindow startWindow) {
            if (null == startWindow) {
                throw new IllegalArgumentException("'null' argument");
            }   // fi
            builder.setPrimaryWindow(Values.<TimeWindow>unwrap(startWindow));
            return this;
        }
    
        @Override public final RecordStore.Builder setEndWindow(DailyWindow endWindow) {
            if (null == endWindow) {
                throw new IllegalArgumentException("'null' argument");
            }   // fi
            builder.setSecondaryWindow(Values.<TimeWindow>unwrap(endWindow));
            return this;
        }
    
        /**
         * Does the same as build but returns the concrete TimerSettingsModel type;
         * SettingsConverter uses it to create its default settings.
         */
        public final TimerSettingsModel buildModel() {
            return new TimerSettingsModel(builder.build());
        }   // buildModel
    }   // TimerSettingsBuilder
}
