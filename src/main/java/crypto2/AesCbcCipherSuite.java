/*
 * Supplies the AES-CBC primitives for CipherSuite. openCursor builds an encryptor from the payload
 * key, readBlock builds a padded CBC-MAC codec from the signature key, and openStream combines
 * both keys in one cascade cipher. Each primitive gets its own freshly created Cipher and
 * parameters.
 */
package crypto2;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import app.crypto3.BlockCipher;
import app.crypto3.CipherProvider;
import app.crypto4.CascadeCipher;
import app.crypto4.CbcMac;
import app.crypto4.SingleKeyCipher;
import app.jca.CipherParameters;
import app.crypto2.CipherTransforms;
import app.protocol2.BufferOps;
import app.protocol2.SessionContext;
import app.norrino.ProtectionCodec;
import app.transport.error.ConnectionException;
import app.transport.error.TimeoutException2;

import crypto.padding.ConstantByteSource;

import keys.KeyStore;
import keys.KeyType;

public final class AesCbcCipherSuite extends CipherSuite {

    public AesCbcCipherSuite(final SessionContext provider) {
        super(provider);
    }

    /**
     * Requests AES in CBC mode with NoPadding, so the JCA cipher needs input lengths that are a
     * multiple of the 16-byte AES block. Security and runtime failures both surface as
     * ConnectionException.
     */
    private static Cipher newCipher() throws ConnectionException {
        try {
            final String transformation = CipherTransforms.transformation("AES", "CBC", "NoPadding");
            return Cipher.getInstance(transformation);
        } catch (GeneralSecurityException ex) {
            throw new ConnectionException(ex);
        } catch (RuntimeException ex) {
            throw new ConnectionException("internal error", ex);
        }
    }

    /**
     * Wraps a new cipher, the given key and fresh parameters in a single-key cipher provider;
     * every failure, checked or runtime, becomes ConnectionException.
     */
    private static CipherProvider createEncryptor(final SecretKey key)
            throws ConnectionException {
        try {
            AlgorithmParameters params = CipherParameters.create();
            Cipher cipher = newCipher();
            return new SingleKeyCipher(cipher, key, params);
        } catch (GeneralSecurityException ex) {
            throw new ConnectionException(ex);
        } catch (RuntimeException ex) {
            throw new ConnectionException("internal error", ex);
        }
    }

    /**
     * Built the same way as createEncryptor but yields a CBC-MAC block primitive, which readBlock
     * uses with the signature key.
     */
    private static BlockCipher createMacPrimitive(final SecretKey key)
            throws ConnectionException {
        try {
            AlgorithmParameters params = CipherParameters.create();
            Cipher cipher = newCipher();
            return new CbcMac(cipher, key, params);
        } catch (GeneralSecurityException ex) {
            throw new ConnectionException(ex);
        } catch (RuntimeException ex) {
            throw new ConnectionException("internal error", ex);
        }
    }

    @Override
    public final CipherProvider openStream(final KeyStore cache)
            throws ConnectionException, TimeoutException2 {
        try {
            SecretKey payload = cache.getSecretKey(KeyType.SYMMETRIC_PAYLOAD);
            SecretKey signature = cache.getSecretKey(KeyType.SYMMETRIC_SIGNATURE);
            // The key order in the array is payload first, then signature, and CascadeCipher
            // receives them in that order.
            SecretKey[] keys = {payload, signature};
            Cipher cipher = newCipher();
            AlgorithmParameters params = CipherParameters.create();
            return new CascadeCipher(cipher, keys, params);
        } catch (GeneralSecurityException ex) {
            throw new ConnectionException(ex);
        }
    }

    @Override
    public final BufferOps readBlock(final KeyStore cache)
            throws ConnectionException, TimeoutException2 {
        if (cache == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The MAC uses the signature key only, and the codec pads with constant filler bytes up to
        // the inherited 16-byte buffer size.
        SecretKey key = cache.getSecretKey(KeyType.SYMMETRIC_SIGNATURE);
        BlockCipher calculator = createMacPrimitive(key);
        ConstantByteSource filler = new ConstantByteSource();
        return new ProtectionCodec(this.bufferSize, calculator, filler);
    }

    @Override
    public final CipherProvider openCursor(final KeyStore cache)
            throws ConnectionException, TimeoutException2 {
        if (cache == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // A null cache is refused before lookup, and the payload key alone drives encryption.
        SecretKey key = cache.getSecretKey(KeyType.SYMMETRIC_PAYLOAD);
        return createEncryptor(key);
    }

}
