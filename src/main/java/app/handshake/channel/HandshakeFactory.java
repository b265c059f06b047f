package app.handshake.channel;

import app.channel.MessageChannel;
import app.channel.MessageChannelLocator;
import app.protocol2.SessionListener;
import app.settings.ProtocolConfig;
import app.zones.ZoneListener;
import errors.ProtocolStateError;
import transport.Connection;

/**
 * Template for channel locators: resolve() fixes the argument checks and assembles the channel,
 * and subclasses only supply the cipher state.
 */
public abstract class HandshakeFactory implements MessageChannelLocator {

    /**
     * Creates a new message channel for the given connection.
     * 
     * @param config      the protocol configuration
     * @param connection  the connection to wrap
     *
     * @return new message channel
     * @throws IllegalArgumentException if argument is {@code null}
     */
    @Override
    public final MessageChannel resolve(ProtocolConfig config, Connection connection) throws ProtocolStateError {
        if (connection == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (config == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The subclass builds this before the codec is looked up, so its ProtocolStateError
        // propagates before the factory in config is consulted.
        ZoneListener stream = createCipherState(config, connection);
        
        SessionListener codec = config.getFactory().getRequestFactory();

        return new HandshakeChannel(codec, stream);
    }

    protected abstract ZoneListener createCipherState(ProtocolConfig config, Connection connection) throws ProtocolStateError;
}
