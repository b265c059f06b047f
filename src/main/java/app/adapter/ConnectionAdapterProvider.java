/*
 * Handshake factory for ReaderCommand connections. supports accepts ReaderCommand and its
 * subtypes, and createCipherState takes the ZoneListener held by the command and sets its level
 * from the configured size before returning it.
 */
package app.adapter;

import app.handshake.channel.HandshakeFactory;
import app.settings.ProtocolConfig;
import app.zones.ZoneListener;
import errors.ProtocolStateError;
import reader.api.ReaderCommand;
import transport.Connection;

public final class ConnectionAdapterProvider extends HandshakeFactory {


    @Override
    public final boolean supports(final Class<?> connectionClass) {
        // isAssignableFrom also lets subclasses of ReaderCommand pass; a null class argument
        // throws NullPointerException.
        return ReaderCommand.class.isAssignableFrom(connectionClass);
    }


    @Override
    protected final ZoneListener createCipherState(final ProtocolConfig conf, final Connection connection) throws ProtocolStateError {
        if (conf == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (connection == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The cast below relies on this check; any other Connection type is rejected with its
        // class name in the message.
        if (! (connection instanceof ReaderCommand)) {
            throw new IllegalArgumentException("unsupported connection: " + connection.getClass().toString());
        }
        // session:
        final ZoneListener state = ((ReaderCommand) connection).getResult();
        // The level comes from the size setting of the configuration and is set before the
        // listener is returned.
        state.setLevel(conf.getSizeSetting().getSize());
        return state;
    }

}
