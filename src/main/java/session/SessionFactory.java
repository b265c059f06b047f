/*
 * Builds two handshake handlers that share one AES-CBC cipher suite, registers them by their local
 * ids, and prepares a shared handshake result. Each create call looks up the handler registered
 * under UnsignedShort.MAX and asks it to build a protocol session from that result. It then
 * returns a new Session combining that protocol session, a KeyProviderMap over all handlers, and
 * the handler's key callback. Every constructor argument is null-checked before any object is
 * built.
 */
package session;

import app.gateway.RequestCallback;

import app.handshake.DirectionalKeys;
import app.handshake.HandshakeSessionResult;
import app.handshake.InitialHandshake;
import app.handshake.KeyAgreementBase;
import app.handshake.KeyProviderMap;
import app.handshake.PreparedHandshake;

import app.protocol2.SessionContext;

import app.transport.error.ConnectionException;
import app.transport.error.TimeoutException2;

import crypto2.AesCbcCipherSuite;

import handshake.UnsignedShort;

import keys.KeyStore;
import keys.PeerKeys;

import protocol.ProtocolChannel;
import protocol.ProtocolFactory;
import protocol.ProtocolSession;

import protocol3.SequenceNumber;

import service.context.ServiceContext;
import service.context.ServiceContextProvider;

import timing.Clock;

import java.util.HashMap;
import java.util.Map;

public final class SessionFactory implements ServiceContextProvider {
    /**
     * Default kind given to each KeyProviderMap; the prepared handshake is built with the same
     * value.
     */
    private static final UnsignedShort DEFAULT_KIND = UnsignedShort.RESERVED_17;

    private final ProtocolChannel result;

    /**
     * Handlers keyed by their local id.
     */
    private final Map<UnsignedShort, ProtocolFactory> handlers;

    public SessionFactory(SessionContext context, KeyStore keyStore, KeyStore peerKeyStore, PeerKeys peerKeys, Clock clock) {
        if (context == null)
            throw new IllegalArgumentException("'null' argument");
        if (keyStore == null)
            throw new IllegalArgumentException("'null' argument");
        if (peerKeyStore == null)
            throw new IllegalArgumentException("'null' argument");
        if (peerKeys == null)
            throw new IllegalArgumentException("'null' argument");
        if (clock == null)
            throw new IllegalArgumentException("'null' argument");

        // The same cipher suite instance is passed to both handshake handlers.
        final AesCbcCipherSuite cipherSuite = new AesCbcCipherSuite(context);
        final UnsignedShort ownKind = UnsignedShort.MAX;
        final ProtocolFactory exchange = new InitialHandshake(ownKind, cipherSuite, keyStore, clock);
        clock.now();
        final UnsignedShort peerKind = UnsignedShort.MAX;
        final DirectionalKeys directionalKeys = new DirectionalKeys(peerKind);
        final SequenceNumber seq = SequenceNumber.MAX;
        final HandshakeSessionResult resultFactory = new HandshakeSessionResult(seq, directionalKeys, keyStore);
        // This result object is shared by every session that create builds.
        result = resultFactory;
        final UnsignedShort peerKind2 = UnsignedShort.RESERVED_17;
        final KeyAgreementBase exchange2 = new PreparedHandshake(peerKind2, cipherSuite, peerKeyStore, peerKeys, clock);
        handlers = new HashMap<>();
        handlers.put(exchange.getLocalId(), exchange);
        // If both handlers report the same local id, this put replaces the first handler.
        handlers.put(exchange2.getLocalId(), exchange2);
    }

    @Override
    public final ServiceContext create() throws ConnectionException {
        final ProtocolSession protocolSession;
        final UnsignedShort currentKind = UnsignedShort.MAX;
        // If no handler is registered under MAX, factory is null, and the NullPointerException
        // from the next call is caught and rethrown as a ConnectionException.
        final ProtocolFactory factory = handlers.get(currentKind);
        try {
            protocolSession = factory.createResult(result);
        } catch (RuntimeException e) {
            throw new ConnectionException("failed to prepare base session (internal error)", e);
        } catch (TimeoutException2 e) {
            throw new ConnectionException("failed to prepare base session", e);
        }

        // A new KeyProviderMap is built on every call from the same handlers map.
        final KeyProviderMap keyProvider = new KeyProviderMap(DEFAULT_KIND, handlers);
        final RequestCallback callback = factory.getKeyFactory();
        return new Session(protocolSession, keyProvider, callback);
    }
}
