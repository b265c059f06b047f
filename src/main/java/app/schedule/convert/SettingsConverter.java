/*
 * Converts between the RecordStore settings model and the ActivationConfig wire type, and hands
 * out fresh builders for daily windows, intervals and whole settings records. fromWire wraps wire
 * data in a TimerSettingsModel and returns null for null, while toWire unwraps the model back to
 * its underlying value.
 */
package app.schedule.convert;

import app.lock.convert.ConfigConverter;
import app.pms.model.DailyWindow;
import app.pms.model.Interval;
import app.pms.model.RecordStore;
import schedule.ActivationConfig;
import app.wrapper.Values;

public final class SettingsConverter implements ConfigConverter {
    /**
     * Built once per converter from a builder with nothing set, so getFlags returns this same
     * instance on every call.
     */
    private final RecordStore defaultSettings =
            new TimerSettingsModel.TimerSettingsBuilder().buildModel();
    
    @Override public final DailyWindow.Builder getOptionsBuilder() {
        return new TimeWindowModel.TimeWindowBuilder();
    }   // getOptionsBuilder
    
    @Override public final Interval.Builder getCredentialBuilder() {
        return new IntervalModel.IntervalBuilder();
    }   // getCredentialBuilder
    
    @Override public final RecordStore.Builder getFlagsBuilder() {
        return new TimerSettingsModel.TimerSettingsBuilder();
    }   // getFlagsBuilder
    
    @Override public final ActivationConfig toWire(RecordStore model) {
        return Values.unwrap(model);
    }   // toWire
    
    @Override public final RecordStore getFlags() {
        return defaultSettings;
    }   // getFlags
    
    @Override public final RecordStore fromWire(ActivationConfig wire) {
        return (null == wire) ? null : new TimerSettingsModel(wire);
    }   // fromWire
}
