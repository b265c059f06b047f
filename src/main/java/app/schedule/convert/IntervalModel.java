/*
 * Adapts a RangeConfig wire value to the Interval model, reading the range's first value as the
 * interval and its second as the duration, each through UInt32.getValue. Default and unlimited are
 * not stored as flags. They are detected by comparing the first or second value against
 * RangeConfig's FIRST_DEFAULT and SECOND_DEFAULT constants. The nested builder fills a
 * RangeConfigBuilder and wraps its result in a new IntervalModel.
 */
package app.schedule.convert;

import app.pms.model.Interval;
import schedule.RangeConfig;
import values2.UInt32;
import app.wrapper.OptionBase;

final class IntervalModel extends OptionBase<RangeConfig> implements Interval {
    
    IntervalModel(RangeConfig model) {
        super(model);
    }   // IntervalModel
    
    /**
     * True exactly when the interval value equals FIRST_DEFAULT, so calling setDefault on the
     * builder and storing a first value equal to that constant read back the same.
     */
    @Override public final boolean isDefault() {
        return RangeConfig.FIRST_DEFAULT.equals(model.getFirst());
    }   // isDefault
    
    @Override public final long getDuration() {
        return model.getSecond().getValue();
    }   // getDuration
    
    @Override public final long getInterval() {
        return model.getFirst().getValue();
    }   // getInterval
    
    @Override public final boolean isEnabled() {
        return model.isEnabled();
    }   // isEnabled
    
    /**
     * Works like isDefault, but checks the duration value against SECOND_DEFAULT; after
     * setUnlimited, getDuration returns that constant's value rather than a separate marker.
     */
    @Override public final boolean isUnlimited() {
        return RangeConfig.SECOND_DEFAULT.equals(model.getSecond());
    }   // isUnlimited
    
    final static class IntervalBuilder implements Interval.Builder {
        private final RangeConfig.RangeConfigBuilder builder =
                new RangeConfig.RangeConfigBuilder();
        
        @Override public final Interval build() {
            return new IntervalModel(builder.build());
        }   // build
        
        /**
         * setUnlimited and setDuration write the same second value, so whichever is called last
         * wins; setDefault and setInterval share the first value in the same way.
         */
        @Override public final Interval.Builder setUnlimited() {
            builder.setSecond(RangeConfig.SECOND_DEFAULT);
            return this;
        }   // setUnlimited
        
        @Override public final Interval.Builder setInterval(long interval) {
            builder.setFirst(new UInt32(interval));
            return this;
        }   // setInterval
        
        @Override public final Interval.Builder setDuration(long duration) {
            builder.setSecond(new UInt32(duration));
            return this;
        }   // setDuration
        
        @Override public final Interval.Builder setDefault() {
            builder.setFirst(RangeConfig.FIRST_DEFAULT);
            return this;
        }   // setDefault
        
        @Override public final Interval.Builder setEnabled(boolean enabled) {
            builder.setEnabled(enabled);
            return this;
        }   // setEnabled
    }   // IntervalBuilder
}
