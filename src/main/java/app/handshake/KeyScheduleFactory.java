package app.handshake;

import app.buffer.ByteWriter;
import app.codec9.Encoder;
import app.crypto3.BlockCipher;
import app.crypto4.CmacMac;
import app.transform.IndexMapper;
import app.transport.error.TimeoutException2;
import app.transport.error.TransportException;
import app.util.Preconditions;
import codec.bytes.ByteString;
import codec.bytes.ByteUtils;
import handshake.KeyExchangeUtil;
import handshake.UnsignedShort;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import javax.crypto.spec.SecretKeySpec;
import keys.KeyStore;
import keys.KeyType;
import keys.PeerKeys;
import protocol.ProtocolHandler;

/**
 * Key provider deriving the session keys of a handshake from
 * the key pair in its keystore.
 */
public final class KeyScheduleFactory implements ProtocolHandler {
    
    private final PeerKeys           keyFactory;
    private final KeyStore           keyStore;
    private final IndexMapper        keyAgreement;
    private final UnsignedShort      localId;
    /**
     * Holds the encoded public key read from the keystore passed in. getPublicKey() returns it.
     */
    private final ByteString         remotePublicKey;
    
    /**
     * Constructor.
     * 
     * @param localId        MUST NOT be {@code null}
     * @param keyAgreement   MUST NOT be {@code null}
     * @param keyStore       MUST NOT be {@code null}
     * @param factory        MUST NOT be {@code null}
     * @throws TimeoutException2 if the private key is not
     *            present or the public key is invalid
     */
    public KeyScheduleFactory(UnsignedShort localId, IndexMapper keyAgreement, KeyStore keyStore, PeerKeys factory) throws TimeoutException2 {
        if (localId == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (keyAgreement == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (keyStore == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (factory == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        
        this.localId         = localId;
        this.keyStore        = keyStore;
        this.keyAgreement    = keyAgreement;
        this.keyFactory      = factory;
        
        // Only the presence of the private key is checked here; installKeys reads it later.
        KeyType type = KeyType.ASYMMETRIC_SHS_PRIVATE;

        if (!keyStore.isStored(type)) {
            throw new TimeoutException2("type: " + type);
        }

        PublicKey key = keyStore.getPublicKey(KeyType.ASYMMETRIC_SHS_PUBLIC);

        ByteString bytes;
        
        try {
            bytes = KeyExchangeUtil.encodePublicKey(key);
        }
        catch (IllegalArgumentException exc) {
            // Encoding failures are reported as the declared TimeoutException2.
            throw new TimeoutException2("invalid key: " + KeyType.ASYMMETRIC_SHS_PUBLIC, exc);
        }
        
        if (bytes.length() != 56) {
            // 56 bytes is the same size installKeys requires of the remote key. This throws
            // IllegalArgumentException, not TimeoutException2.
            throw new IllegalArgumentException("invalid public key size: " + bytes.length());
        }

        this.remotePublicKey = bytes;
    }


    /**
     * Derives the KDK for the argument secret. The CMAC key is built
     * from both random numbers.
     * 
     * @param secret       the shared secret
     * @param rndC         the c-rnd number
     * @param rndS         the s-rnd number
     * @return the kdk key bytes
     */
    private static byte[] deriveKdk(byte[] secret, ByteString rndC, ByteString rndS) throws TransportException {
        // delta = rndC followed by rndS. Two 8-byte randoms give the 16 bytes newCmac requires,
        // and swapping them gives a different KDK.
        byte[] delta   = ByteUtils.concat(rndC.toArray(), rndS.toArray());
        Encoder f = newCmac(delta);
        
        try {
            return (byte[]) f.encode(secret);
        }
        catch (error2.TransportException exc) {
            throw new TransportException("failed to calculate kdk", exc);
        }
    }
    
    
    /**
     * Creates the CMAC {@link BlockCipher} to use for {@link #deriveKdk(byte[], ByteString, ByteString)}
     * and {@link #deriveKeys(byte[])}.
     * 
     * @param key      the 16-byte AES key to use
     * @return the CMAC instance: never <code>null</code>
     * @throws TransportException if building the cipher failed
     */
    private static BlockCipher newCmac(byte[] key) throws TransportException {
        try {
            // Any unchecked failure here, including a wrong length, becomes TransportException
            // through the catch below.
            Preconditions.checkExactLength(key, 16);

            SecretKeySpec sk = new SecretKeySpec(key, 0, key.length, "AES");
            
            return CmacMac.create(sk);
        }
        catch (RuntimeException exc) {
            throw new TransportException("failed to init cmac builder", exc);
        }
        catch (GeneralSecurityException exc) {
            throw new TransportException("failed to init cmac builder", exc);
        }
    }
    
    /**
     * Derives the two keys from the argument kdk key. Each key is the CMAC of
     * the first peer key data, 0, the second peer key data, twice the key size
     * and the key index.
     * 
     * @param key      the key to use
     * @return the keys to use: two keys always: <ul>
     *             <li/>first is payload key
     *             <li/>second is signature key</ul>
     * @throws TransportException if deriving the keys failed
     */
    private byte[][] deriveKeys(byte[] key) throws TransportException {
        BlockCipher f = newCmac(key);
        byte[][] keys = new byte[2][];

        // Twice the cipher's key size. It is written into every derivation input.
        int factor = (2 * f.getKeySize());
        ByteWriter writer = new buffer2.ArrayWriter();
        
        for (int index = 0; index < 2; ++index) {
            // Reset so each key's input starts empty; without it the second input would contain
            // the first.
            writer.reset();
            writer.writeSequence(keyFactory.getFirst());
            // Input layout: first, short 0, second, short factor, short index. Only the index
            // differs between the two keys.
            writer.writeUnsignedByte(0);
            writer.writeSequence(keyFactory.getSecond());
            writer.writeUnsignedByte(factor);
            // Index 0 gives the payload key and index 1 the signature key.
            writer.writeUnsignedByte(index + 0);
            
            try {
                keys[index] = f.encode(writer.toBytes());
            }
            catch (error2.TransportException exc) {
                throw new TransportException("failed to derive key: " + index, exc);
            }
        }

        return keys;
    }
    
    //
    // ProtocolHandler INTERFACE
    //
    
    /**
     * Retrieves the ID of the local peer.
     */
    @Override
    public final UnsignedShort getLocalId() {
        return localId;
    }


    /**
     * Retrieves the scheme used for the key agreement.
     * 
     * @return the key agreement scheme
     */
    @Override
    public final IndexMapper getKeyAgreement() {
        return keyAgreement;
    }


    /**
     * Derives the session keys from the arguments passed and writes the
     * payload and signature keys into the keystore argument.
     * 
     * @param state           the keystore to write the keys to
     * @param remoteKey       the 56-bytes public key of the remote peer
     * @param rndLocal   the 8-bytes c-rnd number
     * @param rndRemote   the 8-bytes s-rnd number
     * @throws TransportException if calculation failed
     */
    @Override
    public final void installKeys(KeyStore state, ByteString remoteKey, ByteString rndLocal, ByteString rndRemote) throws TransportException {
        // All inputs are checked before any key work, so a rejected call writes nothing to state.
        if (remoteKey == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (remoteKey.length() != 56) {
            throw new IllegalArgumentException("invalid remote pk size: " + remoteKey.length());
        }
        
        if (rndLocal == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (rndLocal.length() != 8) {
            throw new IllegalArgumentException("invalid rndC size: " + rndLocal.length());
        }
        
        if (rndRemote == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (rndRemote.length() != 8) {
            throw new IllegalArgumentException("invalid rndS size: " + rndRemote.length());
        }

        
        byte[] secret = null;

        // derive shared secret with the local private key
        
        try {
            // Decoding and key agreement failures are unchecked here and are wrapped as
            // TransportException.
            secret = KeyExchangeUtil.computeSharedSecret(KeyExchangeUtil.decodePublicKey(remoteKey), keyStore.getPrivateKey(KeyType.ASYMMETRIC_SHS_PRIVATE));
        }
        catch (RuntimeException exc) {
            throw new TransportException("failed to calculate shared secret", exc);
        }
        
        // rndLocal is passed as rndC and rndRemote as rndS, and this order is part of the
        // derivation.
        byte[] kdk = deriveKdk(secret, rndLocal, rndRemote);

        // Payload, signature
        
        byte[][] keys;
        
        try {
            // TransportException from deriveKeys passes through; only unchecked failures are
            // wrapped.
            keys = deriveKeys(kdk);
        }
        catch (RuntimeException exc) {
            throw new TransportException("failed to derive keys", exc);
        }
        
        // key: pl, sig
        
        try {
            byte[] secPl = keys[0];
            byte[] secSig = keys[1];

            // Fail if keys cant be converted to AES keys
            
            SecretKeySpec pl;
            
            try {
                // Each derived key must be exactly 16 bytes before it is used as an AES key.
                Preconditions.checkExactLength(secPl, 16);
                    
                pl = new SecretKeySpec(secPl, 0, secPl.length, "AES");
            }
            catch (IllegalArgumentException exc) {
                throw new TransportException("unexpected pl key data", exc);
            }
            
            SecretKeySpec sig;
            
            try {
                Preconditions.checkExactLength(secSig, 16);
                
                sig = new SecretKeySpec(secSig, 0, secSig.length, "AES");
            }
            catch (IllegalArgumentException exc) {
                throw new TransportException("unexpected sig key data", exc);
            }
            
            // Both keys are built before either is stored, so a length failure above leaves state
            // untouched.
            state.putKey(KeyType.SYMMETRIC_PAYLOAD, pl);
            state.putKey(KeyType.SYMMETRIC_SIGNATURE, sig);
        }
        catch (RuntimeException exc) {
            // Also covers unchecked failures from putKey.
            throw new TransportException("failed to init key provider", exc);
        }
    }
    
    /**
     * Retrieves the length of the encoded public key.
     *
     * @return encoded public key length: 56 bytes
     */
    @Override
    public final int getPublicKeyLength() {
        // Always 56, because the constructor rejects any other length.
        return remotePublicKey.length();
    }
    
    
    /**
     * Retrieves the encoded public key taken from the keystore
     * passed to the constructor.
     *
     * @return the encoded public key
     */
    @Override
    public final ByteString getPublicKey() {
        return remotePublicKey;
    } 
}
