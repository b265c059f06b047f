/*
 * A Connection whose open may fail with a CryptoException, and which exposes a Transformer result
 * and its settings context.
 */
package app.job;

import app.exception.CryptoException;
import app.exception.CryptoRuntimeException;
import app.transform2.Transformer;
import settings.SettingsProvider;
import transport.Connection;

public interface Job extends Connection {

    @Override
    void open() throws CryptoException;

    Transformer getResult() throws CryptoRuntimeException;


    SettingsProvider getContext();
}
