/*
 * Creates RecordReader transformers, but only for connections that are ReaderCommands. It takes
 * the peer's ZoneListener, sets its level to the window size and pairs it with link settings built
 * from the capability provider. Both sizes are fixed at construction and must be positive. The
 * window size is also looked up in the provider's profile, and a negative lookup result rejects
 * the request. release only validates its arguments.
 */
package channel4;

import app.transform2.Transformer;
import app.transform2.TransformerFactory;

import app.transport4.LinkBinding;

import app.zones.ZoneListener;

import errors.ProtocolStateError;

import reader.api.ReaderCommand;

import settings.SettingsProvider;

import transport.Connection;

public final class ChannelFactory implements TransformerFactory {
    /**
     * Handed to each RecordReader as its block size.
     */
    protected final int bufferSize;

    protected final int windowSize;

    public ChannelFactory(int bufferSize, int windowSize) {
        if (bufferSize <= 0)
            throw new IllegalArgumentException("argument out of range (>0)");
        if (windowSize <= 0)
            throw new IllegalArgumentException("argument out of range (>0)");
        this.bufferSize = bufferSize;
        this.windowSize = windowSize;
    }

    @Override
    public final Transformer createTransformer(SettingsProvider capabilityProvider, Connection connection) throws ProtocolStateError {
        if (connection == null)
            throw new IllegalArgumentException("'null' argument");

        final ZoneListener channel;
        // Any other connection type throws before the capability provider is even null-checked.
        if (connection instanceof ReaderCommand) {
            final ReaderCommand peer = (ReaderCommand) connection;
            final int sendWindowSize = windowSize;
            final ZoneListener channel1 = peer.getResult();
            // The level is set on the peer's channel before the provider checks and the profile
            // lookup run.
            channel1.setLevel(sendWindowSize);
            channel = channel1;
        } else {
            throw new IllegalArgumentException("unsupported connection: " + connection.getClass()
                    .toString());
        }

        if (capabilityProvider == null)
            throw new IllegalArgumentException("'null' argument");

        final int selectedSize;

        final int receiveWindowSize = windowSize;
        // The window size is looked up in the provider's profile; a result below zero aborts
        // creation with the exception below.
        selectedSize = capabilityProvider.getConfig()
                .getProfile()
                .lookup(receiveWindowSize);


        final LinkBinding.Builder builder = new LinkBinding.Builder(capabilityProvider);
        // the negotiated size must not be negative
        if (selectedSize < 0)
            throw new IllegalArgumentException("argument out of range (>=0)");
        // The settings come from the capability provider alone; the sizes are not passed to the
        // builder.
        final LinkBinding settings = builder.build();

        return new RecordReader(settings, channel, bufferSize);
    }

    @Override
    public final void release(Transformer transformer, Connection connection) {
        if (transformer == null)
            throw new IllegalArgumentException("'null' argument");
        if (connection == null)
            throw new IllegalArgumentException("'null' argument");
    }
}
