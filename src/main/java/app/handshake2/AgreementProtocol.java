/*
 * Protocol for version v0 that resolves its keys once, at construction. It takes the symmetric
 * store under UnsignedShort.MAX and the asymmetric store under RESERVED_17, and fails with
 * TimeoutException2 if either is absent or incomplete. createDecoder then builds a session factory
 * from the client context, both stores, the peer keys and the inherited randomSource.
 */
package app.handshake2;

import handshake.UnsignedShort;

import java.util.Map;

import keys.KeyStore;
import keys.PeerKeys;

import app.protocol2.SessionContext;

import protocol3.ProtocolVersion;

import service.context.ServiceContextProvider;

import session.SessionFactory;

import app.transport.error.TimeoutException2;

public final class AgreementProtocol extends AbstractProtocol {

    public static final ProtocolVersion PROTOCOL_VERSION =
                                    ProtocolVersion.v0;

    protected final KeyStore payloadKey;
    protected final KeyStore signatureKey;
    protected final PeerKeys encoderFactory;

    public AgreementProtocol(
                        final Map<UnsignedShort, KeyStore> keyMap,
                        final PeerKeys encoderFactory)
            throws TimeoutException2 {

        super(PROTOCOL_VERSION);

        if (keyMap == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (encoderFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.payloadKey = getSymmetricKey(keyMap, UnsignedShort.MAX);

        this.signatureKey = getAsymmetricKey(keyMap, UnsignedShort.RESERVED_17);

        this.encoderFactory = encoderFactory;
    }

    @Override
    public final ServiceContextProvider createDecoder(final SessionContext clientConfig) {

        if (clientConfig == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // session.SessionFactory here is a different type from the service.session.SessionFactory
        // that createEncoder builds.
        return new SessionFactory(clientConfig,
                                  payloadKey,
                                  signatureKey,
                                  encoderFactory,
                                  randomSource);
    }
}
