package app.handshake;

import app.gateway.Gateway;
import app.gateway.RequestCallback;
import app.protocol2.FrameDecoder;
import app.transport.error.ConnectionException;
import app.transport.error.TimeoutException2;
import handshake.UnsignedShort;
import keys.KeyStore;
import protocol.ProtocolChannel;
import protocol.ProtocolFactory;
import protocol.ProtocolKeys;
import protocol.ProtocolSession;
import protocol3.PacketBuilder;
import timing.Clock;

/**
 * Base of a protocol factory bound to the identifier of the local peer
 * and a key provider.
 * 
 * @see HandshakeResult
 */
public abstract class KeyAgreementBase implements ProtocolFactory {

    protected final Clock            random;
    protected final Gateway    keyProvider;
    protected final UnsignedShort       localId;


    /**
     * Creates a new factory. Arguments MUST NOT be {@code null}.
     */
    public KeyAgreementBase(UnsignedShort localId, Gateway keyProvider, Clock random) {
        if (localId == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (keyProvider == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (random == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.localId     = localId;
        this.keyProvider = keyProvider;
        this.random      = random;
    }

    //
    // ProtocolFactory INTERFACE
    //

    /**
     * Retrieves the ID of the local peer.
     */
    @Override
    public final UnsignedShort getLocalId() {
        return localId;
    }
    
    /**
     * Retrieves the callback of the registered key provider.
     */
    @Override
    public final RequestCallback getKeyFactory() {
        // Asked from the provider on every call; nothing is cached here.
        return keyProvider.getCallback();
    }

    /**
     * Creates the protocol result instance from the handshake result
     * passed. MUST NOT be {@code null}.
     */
    @Override
    public final ProtocolSession createResult(ProtocolChannel channel) throws ConnectionException, TimeoutException2 {
        if (channel == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        // Rejects results that were already invalidated.
        if (!channel.isValid()) {
            throw new IllegalArgumentException("invalidated handshake result");
        }

        ProtocolKeys keys = channel.getKeys();
        
        // The result must belong to this factory's local peer. For HandshakeSessionResult, keys is
        // non-null here, because only invalidate clears it and that also fails isValid above.
        if (!localId.equals(keys.getId())) {
            throw new IllegalArgumentException("invalid handshake result - " + keys);
        }
        
        KeyStore state = channel.getState();

        FrameDecoder cipher;
        
        try {
            cipher = keyProvider.findEntry(state);
        }
        catch (RuntimeException exc) {
            // Any unchecked failure of the lookup is reported as a rejected argument, so callers
            // see a bad result rather than a provider error.
            throw new IllegalArgumentException("invalid shs result", exc);
        }

        PacketBuilder stream = keyProvider.getConfig();
        
        // getSessionId cannot fail on an invalidated result here, because validity was checked
        // above.
        return new HandshakeResult(channel.getSessionId(), keys, cipher, stream);
    }
}
