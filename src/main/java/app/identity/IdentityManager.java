/*
 * Holds one EC key-pair identity behind the Signer interface. stop() creates a fresh key pair and
 * random UUID. load() rebuilds the identity from three hex strings in a KeyValueStore, and store()
 * writes them back. Both creation paths end in createIdentity, which wraps the pair and a UserId
 * built with the constructor-chosen subtype. store() needs a prior successful stop() or load();
 * isRunning() reports exactly that.
 */
package app.identity;

import codec.values.Code8;
import codec.values.DigitCode;
import codec.values.SmallCode;
import codec.values.UserId;

import codec.bytes.ByteString;

import app.crypto2.CryptoException;
import app.crypto2.KeyMaterial;
import app.crypto2.Signer;

import app.hex.HexUtils;
import app.store.KeyValueStore;

import error2.TransportException;

import handshake.KeyExchangeUtil;

import app.credential.Credential;

import crypto.KeyCodec;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public final class IdentityManager implements Signer {

    private final Code8 keyType;
    /**
     * Null until stop or load succeeds; each success replaces the previous identity.
     */
    private KeyMaterial identityState;

    public IdentityManager(boolean alternate) {
        this.keyType = alternate ? Code8.CODE_17 : Code8.CODE_16;
    }

    /**
     * Encodes the public key into a Credential and builds the UserId with SmallCode.CODE_1 and
     * keyType. A builder IllegalStateException is rethrown as IllegalArgumentException.
     */
    private KeyMaterial createIdentity(KeyPair pair, DigitCode uuid) {
        ByteString key = KeyExchangeUtil.encodePublicKey(pair.getPublic());
        Credential info = new Credential(key);
        UserId identity;
        try {
            identity = new UserId.UserIdBuilder()
                    .setType(SmallCode.CODE_1)
                    .setSubType(keyType)
                    .setUuid(uuid)
                    .build();
        } catch (IllegalStateException e) {
            throw new IllegalArgumentException("invalid UUID", e);
        }
        SessionIdentity album = new SessionIdentity(identity, info);
        return new KeyPairIdentity(pair, album);
    }

    /**
     * Returns exactly `bytes` bytes. Unsigned input is sanitized, an odd digit count gets a
     * leading "0", and the result is left-padded with zeros: "abc" with bytes=4 gives 00 00 0a bc.
     * Longer data throws TransportException, and any RuntimeException is wrapped with the input
     * text.
     */
    private static byte[] decodeHex(String hex, int bytes) throws TransportException {
        if (hex == null) {
            throw new IllegalArgumentException("'null' argument");
        } else if (bytes < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        try {
            byte[] data;
            boolean signed = hex.indexOf('-') >= 0;
            if (signed) {
                // A '-' switches to signed parsing; toByteArray gives minimal two's complement,
                // and padding with 0xff keeps the value, so "-1" with bytes=2 gives ff ff.
                data = new BigInteger(hex, 0x10).toByteArray();
            } else {
                String digits = HexUtils.sanitize(hex);
                if (digits.length() % 2 != 0) {
                    digits = "0" + digits;
                }
                if (digits == null) {
                    throw new IllegalArgumentException("'null' argument");
                }
                data = HexUtils.fromHexString(digits, digits.length() / 2);
            }
            if (data.length < bytes) {
                byte[] temp = new byte[bytes];
                byte fill = signed ? (byte) 0xff : 0;
                Arrays.fill(temp, fill);
                System.arraycopy(data, 0,
                        temp, bytes - data.length, data.length);
                data = temp;
            } else if (data.length > bytes) {
                throw new TransportException(
                        "got invalid hex - data too large, exp.: " + bytes + ", got: " + data.length);
            }
            return data;
        } catch (RuntimeException e) {
            throw new TransportException("got invalid hex: '" + hex + "'", e);
        }
    }

    // fixed-length big-endian encoding of the private EC scalar
    private static byte[] encodePrivateKey(PrivateKey key) throws GeneralSecurityException {
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (!(key instanceof ECPrivateKey)) {
            throw new IllegalArgumentException("invalid PK type: " + String.valueOf(key.getClass()));
        }
        ECPrivateKey ecKey = (ECPrivateKey) key;
        // Field size in bits rounded up to whole bytes, since + binds tighter than >>: 224 bits
        // gives (224+7)>>3 = 28.
        int length = ecKey.getParams().getCurve().getField().getFieldSize() + 7 >> 3;
        BigInteger scalar = ecKey.getS();
        if (scalar == null) {
            throw new IllegalArgumentException("unexpected ec value");
        }
        byte[] raw = scalar.toByteArray();
        byte[] encoded = new byte[length];
        // toByteArray can add a leading sign byte, giving 29 bytes for a 28-byte scalar with its
        // top bit set. The else branch drops it by keeping the last length bytes, while shorter
        // values are left-padded with zeros.
        if (raw.length <= length) {
            System.arraycopy(raw, 0, encoded, length - raw.length, raw.length);
        } else {
            System.arraycopy(raw, raw.length - length, encoded, 0, length);
        }
        return encoded;
    }

    @Override
    public final void store(KeyValueStore storage) throws CryptoException {
        if (identityState == null) {
            throw new CryptoException("no identity to store");
        }
        try {
            DigitCode uuid = identityState.getInfo()
                    .getCertificates().getUuid();
            KeyPair pair = identityState.getKeyPair();

            String uuidString = HexUtils.toHexString(
                    uuid.getData().toArray())
                    .toLowerCase(Locale.ENGLISH);

            byte[] publicRaw = KeyCodec.encode(pair.getPublic());
            String publicString = HexUtils.toHexString(
                    publicRaw)
                    .toLowerCase(Locale.ENGLISH);
            Arrays.fill(publicRaw, (byte) 0xff);

            byte[] privateRaw = encodePrivateKey(pair.getPrivate());
            String privateString = HexUtils.toHexString(
                    privateRaw)
                    .toLowerCase(Locale.ENGLISH);
            Arrays.fill(privateRaw, (byte) 0xff);

            storage.put("UUID_KEY", uuidString);
            storage.put("PUBLIC_KEY", publicString);
            storage.put("PRIVATE_KEY", privateString);
        } catch (RuntimeException | GeneralSecurityException e) {
            throw new CryptoException("FAILED to store identity", e);
        }
    }

    @Override
    public final void stop() throws CryptoException {
        KeyPair pair;
        try {
            pair = KeyCodec.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new CryptoException(
                    "failed to create ECDH keypair", e);
        }
        DigitCode uuid;
        try {
            // The UUID's text form is handed to HexUtils with an expected length of 0x10 (16)
            // bytes; any RuntimeException becomes CryptoException.
            String uuidString = UUID
                    .randomUUID().toString();
            if (uuidString == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            byte[] uuidData = HexUtils
                    .fromHexString(uuidString, 0x10);
            uuid = new DigitCode(ByteString.wrap(uuidData));
        } catch (RuntimeException e) {
            throw new CryptoException(
                    "failed to create UUID", e);
        }
        identityState = createIdentity(pair, uuid);
    }

    @Override
    public final boolean isRunning() {
        return identityState != null;
    }

    @Override
    public final KeyMaterial getKeyMaterial() {
        return identityState;
    }

    @Override
    public final void load(KeyValueStore storage) throws CryptoException {
        String tempPrivateKey = storage.get("PRIVATE_KEY");
        if (tempPrivateKey == null) {
            throw new CryptoException(
                    "FAILED to load identity - value not found: PRIVATE_KEY");
        }
        String tempPublicKey = storage.get("PUBLIC_KEY");
        if (tempPublicKey == null) {
            throw new CryptoException(
                    "FAILED to load identity - value not found: PUBLIC_KEY");
        }
        String tempUUID = storage.get("UUID_KEY");
        if (tempUUID == null) {
            throw new CryptoException(
                    "FAILED to load identity - value not found: UUID_KEY");
        }
        DigitCode uuid;
        try {
            byte[] hex = decodeHex(tempUUID, 0x10);
            uuid = new DigitCode(ByteString.copyOf(hex));
        } catch (RuntimeException | TransportException e) {
            throw new CryptoException(
                    "FAILED to load identity - invalid UUID", e);
        }
        KeyPair pair;
        try {
            byte[] publicHex, privateHex;
            privateHex = decodeHex(tempPrivateKey, 0x1c);
            publicHex = decodeHex(tempPublicKey, 0x38);
            PrivateKey privateKey = KeyCodec.decodePrivateKey(privateHex);
            PublicKey publicKey = KeyCodec.decode(publicHex);
            pair = new KeyPair(publicKey, privateKey);
        } catch (RuntimeException | TransportException | GeneralSecurityException e) {
            throw new CryptoException(
                    "FAILED to load identity - invalid ECDH keypair", e);
        }
        identityState = createIdentity(pair, uuid);
    }

}
