package handshake;

import app.transport.error.TransportException;
import codec.bytes.ByteString;
import crypto.KeyCodec;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;

/**
 * Static helpers only. Every method rejects null arguments with the unchecked
 * IllegalArgumentException before doing any work.
 */
public final class KeyExchangeUtil {

    /**
     * Convert public key into its encoded representation
     *
     * @param publicKey some PK
     * @return encoded key
     * @throws IllegalArgumentException
     *  if validation of any argument fails.
     */
    public static ByteString encodePublicKey(PublicKey publicKey) {

        if (publicKey == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Checked encoding failures become IllegalArgumentException, so a key that cannot be
        // encoded is reported as a bad argument.
        try {
            return ByteString.wrap(
                KeyCodec.encode(publicKey)
            );
        }
        catch (GeneralSecurityException err) {
            throw new IllegalArgumentException("invalid key", err);
        }
    }

    /**
     * Convert encoded representation to public key
     *
     * @param publicKey encoded key
     * @return PK from that is was produced
     * @throws TransportException if any security error occurs during
     *  key presentation transformation.
     */
    public static PublicKey decodePublicKey(ByteString publicKey)
        throws TransportException {

        // A null argument throws IllegalArgumentException, not the declared TransportException.
        if (publicKey == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Malformed bytes (IllegalArgumentException) and provider failures both become the checked
        // TransportException, with distinct messages and the cause kept.
        try {
            return KeyCodec.decode(
                publicKey.toArray()
            );
        }
        catch (IllegalArgumentException err) {
            throw new TransportException("invalid PK data", err);
        }
        catch (GeneralSecurityException err) {
            throw new TransportException("failed to init PK", err);
        }
    }

    /**
     * Compute shared secret
     *
     * @param publicKey peers public key
     * @param privateKey local private key
     * @return raw secret bytes
     * @throws IllegalArgumentException
     *  if validation of any argument fails.
     * @throws TransportException
     *  is cryptography algorithm fails
     */
    public static byte[] computeSharedSecret(
        PublicKey publicKey,
        PrivateKey privateKey
    )
        throws TransportException
    {

        if (publicKey == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (privateKey == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        try {
            // Keys from different curves or algorithms fail in init or doPhase, and the resulting
            // GeneralSecurityException becomes TransportException.
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH"); {
                if (agreement == null) {
                    throw new IllegalArgumentException("'null' argument");
                }
            }

            // init must precede doPhase. Passing true marks the single, final phase, since
            // two-party ECDH has only one.
            agreement.init(privateKey);
            agreement.doPhase(publicKey, true);

            // Returns the raw ECDH shared secret, not a derived key; its length follows the
            // curve's field size.
            return agreement.generateSecret();
        }
        catch (GeneralSecurityException err) {
            throw new TransportException("failed to calc shared secret", err);
        }
    }
}
