/*
 * Declares conversion between the app's RecordStore model and the wire ActivationConfig in both
 * directions, plus access to builders for the DailyWindow, RecordStore and Interval models.
 */
package app.lock.convert;

import app.pms.model.Interval;
import app.pms.model.DailyWindow;
import app.pms.model.RecordStore;
import schedule.ActivationConfig;

public interface ConfigConverter {
    RecordStore getFlags();

    RecordStore fromWire(ActivationConfig from);

    ActivationConfig toWire(RecordStore from);

    DailyWindow.Builder getOptionsBuilder();

    RecordStore.Builder getFlagsBuilder();

    Interval.Builder getCredentialBuilder();
}
