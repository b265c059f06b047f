package app.handshake;

import app.buffer.ByteWriter;
import app.crypto3.CipherProvider;
import app.transform.IndexMapper;
import app.transport.error.TransportException;
import buffer2.ArrayWriter;
import codec.bytes.ByteString;
import handshake.UnsignedShort;
import keys.KeyStore;
import keys.KeyType;
import protocol.ProtocolCodec;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * ProtocolCodec that encodes handshake messages with a cipher provider
 * and derives symmetric session keys from handshake data.
 */
public final class SessionKeys implements ProtocolCodec
{
    protected final UnsignedShort context;
    protected final CipherProvider cipherSuite;
    protected final IndexMapper params;
    protected final int keySize;
    protected final int halfKeySize;
    protected final KeyStore keyStore;

    /**
     * 
     * @param context The version code of a key agreement
     * @param keySize key size, must be positive and even
     * @param params Random stream adaption
     * @param cipherSuite Cipher provider used to encode messages
     * @param keyStore Keys used as templates for the derived keys
     */
    public SessionKeys(
            final UnsignedShort context, final int keySize,
            final IndexMapper params, final CipherProvider cipherSuite,
            final KeyStore keyStore
    ) {
        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (keySize <= 0) {
            throw new IllegalArgumentException(
                    "argument out of range (>0)"
            );
        }
        if (params == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (cipherSuite == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (keyStore == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.context = context;
        this.cipherSuite = cipherSuite;
        this.keyStore = keyStore;
        this.params = params;
        this.keySize = keySize;
        this.halfKeySize = keySize / 2;

        // Integer division drops the remainder of an odd size: 7 / 2 = 3 and 3 * 2 = 6, which is
        // not 7, so the size is rejected.
        if (keySize != halfKeySize * 2) {
            throw new IllegalArgumentException(
                    "invalid (odd) key size: " + keySize
            );
        }
    }

    /**
     * Block i must exist and be exactly halfKeySize bytes long. With a key size of 32, each block
     * is 16 bytes.
     */
    private void checkShData(final ByteString[] shData, final int i
    ) throws TransportException {
        if (shData.length < i + 1) {
            throw new TransportException(
                    "incomplete shData - exp: " + (i + 1)
                     + "; got: " +  shData.length
            );
        }
        if (shData[i] == null || shData[i].length() != halfKeySize) {
            throw new TransportException(
                    "invalid shData block: " + i + " - " + shData[i]
            );
        }
    }

    /* * * * * * 
     * API
     * * * * * */

    /**
     * Derives the symmetric payload and signature keys from blocks 0 and 2
     * of the handshake data and stores them in the target.
     *
     * @param shData Handshake data blocks.
     * @param target Key store receiving the derived keys
     * @throws TransportException if the handshake data is invalid or the
     * keys cannot be derived
     */
    @Override
    public final void installKeys(
            final ByteString[] shData, final KeyStore target
    ) throws TransportException {
        if (shData == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (target == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Only blocks 0 and 2 are validated and read. Block 1 may hold anything.
        this.checkShData(shData, 0);
        this.checkShData(shData, 2);

        // Both templates must be present in keyStore; their results are used without a null check.
        final Key payloadKeyTemplate = keyStore.getKey(KeyType.SYMMETRIC_PAYLOAD);
        final byte[] rskBytes = payloadKeyTemplate.getEncoded();
        final Key headerKeyTemplate = keyStore.getKey(KeyType.SYMMETRIC_SIGNATURE);
        final byte[] rhkBytes = headerKeyTemplate.getEncoded();

        final Cipher cipher = cipherSuite.getCipher();
        final AlgorithmParameters params = cipherSuite.getParameters();

        // concatenation of blocks 0 and 2
        final ByteWriter ivBytes = new ArrayWriter(keySize);
        // Each block is halfKeySize bytes, so the two fill keySize exactly: 16 + 16 = 32.
        ivBytes.writeSequence(shData[0]);
        ivBytes.writeSequence(shData[2]);

        // These concatenated bytes become the key material for cipherKey.
        final byte[] ivAggregate = ivBytes.toBytes();

        // derive new keys from the established session keys
        final SecretKeySpec cipherKey
                = new SecretKeySpec(ivAggregate, payloadKeyTemplate.getAlgorithm());

        try {
            cipher.init(Cipher.ENCRYPT_MODE, cipherKey, params);
            final byte[] splkBytes = cipher.doFinal(rskBytes);

            target.putKey(
                    KeyType.SYMMETRIC_PAYLOAD,
                    new SecretKeySpec(splkBytes, payloadKeyTemplate.getAlgorithm())
            );
        } catch (GeneralSecurityException exc) {
            throw new TransportException("failed to init splk", exc);
        }

        try {
            // The cipher is initialised again so the second template is encrypted from the same
            // starting state as the first.
            cipher.init(Cipher.ENCRYPT_MODE, cipherKey, params);
            final byte[] sshkBytes = cipher.doFinal(rhkBytes);

            target.putKey(
                    KeyType.SYMMETRIC_SIGNATURE,
                    new SecretKeySpec(sshkBytes, headerKeyTemplate.getAlgorithm())
            );
        } catch (GeneralSecurityException exc) {
            throw new TransportException("failed to init ssk", exc);
        }
    }

    @Override
    public final UnsignedShort getVersion()
    {
        return context;
    }

    @Override
    public final IndexMapper getIndexMapper()
    {
        return params;
    }

    /**
     * Encrypt data with the cipher provider.
     * 
     * @param data
     * @return
     * @throws error2.TransportException if the cipher operation fails
     */
    @Override
    public final ByteString encrypt(final ByteString data
    ) throws error2.TransportException {
        return ByteString.wrap(
                cipherSuite.encrypt(data)
        );
    }

    @Override
    public final int getBlockSize()
    {
        // The block size equals the per-block length that checkShData requires.
        return halfKeySize;
    }

    /**
     * Decrypt data with the cipher provider.
     * 
     * @param data
     * @return
     * @throws error2.TransportException if the cipher operation fails
     */
    @Override
    public final ByteString decrypt(final ByteString data
    ) throws error2.TransportException {
        return ByteString.wrap(
                cipherSuite.read(data)
        );
    }
}
