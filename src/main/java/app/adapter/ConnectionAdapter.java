/*
 * Turns a protocol configuration and connection settings into a ContextEngine. The reader device
 * builds a ReaderCommand from the settings, and that command is wrapped in a CardConnection
 * together with the configuration and the message channel locator. The locator must support
 * ReaderCommand, which is checked once at construction, so each connection built later can rely on
 * it. Failures while building the command surface as CipherException, and unchecked failures are
 * marked as internal errors.
 */
package app.adapter;

import app.ble.ConnectionSettings;
import app.channel.MessageChannelLocator;
import app.settings.ProtocolConfig;
import codec.errors.CipherException;
import connection.CardConnection;
import context.ContextEngine;
import errors.ConnectionException;
import handler.DeviceHandler;
import reader.api.ReaderCommand;
import reader.api.ReaderDevice;

public final class ConnectionAdapter implements DeviceHandler {


    /**
     * Passed to every CardConnection this adapter builds; accepted only if it supports
     * ReaderCommand.
     */
    private final MessageChannelLocator adapterFactory;
    private final ReaderDevice connector;


    public ConnectionAdapter(final ReaderDevice connector, final MessageChannelLocator adapterFactory) {
        super();
        if (connector == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Checking the locator once here means createConnection never has to check it again before
        // handing it to a CardConnection.
        if (! adapterFactory.supports(ReaderCommand.class)) {
            throw new IllegalArgumentException("invalid adapter factory");
        }
        this.connector = connector;
        this.adapterFactory = adapterFactory;
    }


    private ContextEngine createConnection(final ProtocolConfig conf, final ConnectionSettings state) throws CipherException {
        if (conf == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (state == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // create connection:
        final ReaderCommand link;
        // RuntimeException and ConnectionException both become CipherException, so callers deal
        // with one checked type; only the message tells the two cases apart.
        try {
            link = this.connector.createCommand(state);
        } catch (final RuntimeException e) {
            throw new CipherException("failed to create BTLE-SLIP connection (internal error)", e);
        } catch (final ConnectionException e) {
            throw new CipherException("failed to create BTLE-SLIP connection", e);
        }
        return new CardConnection(conf, link, this.adapterFactory);
    }


    /**
     * Delegates to createConnection, which checks both arguments before the reader device is asked
     * for a command.
     */
    @Override
    public final ContextEngine handle(final ProtocolConfig conf, final ConnectionSettings state) throws CipherException {
        // A null state is rejected in createConnection.
        return createConnection(conf, (ConnectionSettings) state);
    }

}
