package app.handshake;

import app.crypto3.CipherProvider;
import app.gateway.Gateway;
import app.transform.IndexMapper;
import app.transport.error.ConnectionException;
import app.transport.error.TimeoutException2;
import handshake.UnsignedShort;
import keys.KeyStore;
import protocol.SecureChannel;
import timing.Clock;

/**
 * Key agreement that creates a FinalHandshake from local keys.
 */
public final class InitialHandshake extends KeyAgreementBase
{
    protected final KeyStore localKeys;

    public InitialHandshake(
            final UnsignedShort localId, final Gateway settings,
            final KeyStore localKeys, final Clock timings
    ) {
        super(localId, settings, timings);

        if (localKeys == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.localKeys = localKeys;
    }

    /**
     * Creates the handshake channel based on the local keys.
     * 
     * @return the new handshake
     * @throws ConnectionException if the cipher provider cannot be opened
     */
    @Override
    public final SecureChannel createChannel()
            throws ConnectionException, TimeoutException2
    {
        final IndexMapper index = keyProvider.getIndex();

        // Opening the cipher provider may throw ConnectionException before any handshake object
        // exists.
        final CipherProvider asymmetricCipher
                = keyProvider.openStream(localKeys);

        // The key size comes from the settings. SessionKeys rejects sizes that are not positive or
        // are odd.
        final SessionKeys sessionKeys = new SessionKeys(
                localId, keyProvider.size(), index, asymmetricCipher, localKeys
        );

        // The handshake's block size is half the key size, taken from SessionKeys.getBlockSize.
        return new FinalHandshake(sessionKeys, random);
    }
}
