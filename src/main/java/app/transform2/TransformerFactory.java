/*
 * Creates a Transformer from a settings provider and a connection, and releases a transformer
 * against a connection. Creation can fail with a protocol state error, release with an I/O error,
 * and both can be interrupted.
 */
package app.transform2;

import errors.ProtocolStateError;

import java.io.IOException;

import settings.SettingsProvider;

import transport.Connection;

public interface TransformerFactory {

    Transformer createTransformer(SettingsProvider provider, Connection connection) throws ProtocolStateError, InterruptedException;
    void release(Transformer transformer, Connection connection) throws IOException, InterruptedException;
}
