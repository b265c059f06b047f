/*
 * Builds a ServerHandshake for a peer whose public keys are already known. The constructor rejects
 * null local or remote keys. Each createChannel call takes an index from the key provider,
 * combines it with the local id and both key sets in a KeyScheduleFactory, and passes that, the
 * provider and the inherited random source to a new handshake.
 */
package app.handshake;

import app.gateway.Gateway;
import app.transform.IndexMapper;
import app.transport.error.TimeoutException2;
import handshake.UnsignedShort;
import keys.KeyStore;
import keys.PeerKeys;
import protocol.SecureChannel;
import timing.Clock;

/**
 * Key agreement that creates a ServerHandshake from local and remote keys.
 */
public final class PreparedHandshake extends KeyAgreementBase
{
    private final KeyStore localKeys;
    private final PeerKeys remoteKeys;

    public PreparedHandshake(
            final UnsignedShort localId, final Gateway settings,
            final KeyStore localKeys, final PeerKeys remoteKeys,
            final Clock context
    ) {
        super(localId, settings, context);

        if (localKeys == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (remoteKeys == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.localKeys = localKeys;
        this.remoteKeys = remoteKeys;
    }

    @Override
    public final SecureChannel createChannel() throws TimeoutException2
    {
        final IndexMapper index
                = keyProvider.getIndex();

        // The factory holds both key sets, so the handshake can derive session keys without asking
        // for them again.
        final KeyScheduleFactory ks = new KeyScheduleFactory(
                localId, index, localKeys, remoteKeys
        );

        // ks fills the ProtocolHandler role and keyProvider the Gateway role of the
        // ServerHandshake constructor.
        return new ServerHandshake(ks, keyProvider, random);
    }
}
