/*
 * Converts between Options and ScheduleSettings: encode wraps an Options in a DurationConfig,
 * decode unwraps one back through Values, and getSpec hands out a new builder on each call. Null
 * maps to null both ways.
 */
package duration;

import app.mapping.CodecMapper;

import app.schedule.ScheduleSettings;

import settings2.Options;

import app.wrapper.Values;

public final class DurationFactory implements CodecMapper {

    private final ScheduleSettings defaultOptions;

    public DurationFactory() {
        // Built from a builder with no setters called, so the default carries whatever
        // Options.Builder produces in that state.
        defaultOptions = new DurationConfig.DurationBuilder().build2();
    }

    @Override
    public final ScheduleSettings getEncoding() {
        return defaultOptions;
    }

    @Override
    public final ScheduleSettings encode(Options options) {
        if (options == null) {
            return null;
        }
        return new DurationConfig(options);
    }

    @Override
    public final Options decode(ScheduleSettings options) {
        if (options == null) {
            return null;
        }
        return (Options) Values.unwrap(options);
    }

    @Override
    public final ScheduleSettings.ScheduleSettingsBuilder getSpec() {
        return new DurationConfig.DurationBuilder();
    }

}
