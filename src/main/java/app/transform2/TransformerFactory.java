package app.transform2;

import errors.ProtocolStateError;

import settings.SettingsProvider;

import transport.Connection;

public interface TransformerFactory {

    Transformer createTransformer(SettingsProvider provider, Connection connection) throws ProtocolStateError;
    /**
     * Takes the transformer together with the connection it was created for.
     */
    void release(Transformer transformer, Connection connection);
}
