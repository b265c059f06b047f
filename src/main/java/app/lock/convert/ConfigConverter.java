package app.lock.convert;

import lockdata.RecordCredential;
import lockdata.RecordOptions;
import lockdata.RecordStore;
import schedule.ActivationConfig;

/**
 * fromWire and toWire convert between ActivationConfig and RecordStore; the get*Builder methods
 * supply builders for lockdata types.
 */
public interface ConfigConverter {
    RecordStore getFlags();

    RecordStore fromWire(ActivationConfig from);

    ActivationConfig toWire(RecordStore from);

    RecordOptions.RecordOptionsBuilder getOptionsBuilder();

    RecordStore.RecordStoreBuilder getFlagsBuilder();

    RecordCredential.RecordCredentialBuilder getCredentialBuilder();
}
