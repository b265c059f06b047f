package crypto;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Raw P-224 (secp224r1) keys of the secure channel: a public key is X||Y (56 bytes), a private
 * key the scalar (28 bytes). The JDK has no P-224, so keys come from BouncyCastle, which is also
 * registered (last) so the plain KeyAgreement "ECDH" lookup of the handshake finds it.
 */
public final class KeyCodec {

    private static final Provider PROVIDER;

    static {
        final Provider registered = Security.getProvider(BouncyCastleProvider.PROVIDER_NAME);
        if (registered == null) {
            PROVIDER = new BouncyCastleProvider();
            Security.addProvider(PROVIDER);
        } else {
            PROVIDER = registered;
        }
    }

    private KeyCodec() {}

    private static ECParameterSpec curve() throws GeneralSecurityException {
        final AlgorithmParameters params = AlgorithmParameters.getInstance("EC", PROVIDER);
        params.init(new ECGenParameterSpec("secp224r1"));
        return params.getParameterSpec(ECParameterSpec.class);
    }

    private static int fieldLength(final ECParameterSpec spec) {
        return (spec.getCurve().getField().getFieldSize() + 7) >> 3;
    }

    private static void put(final BigInteger value, final byte[] target, final int offset, final int length) {
        final byte[] raw = value.toByteArray();
        // toByteArray may add a sign byte or be shorter than the field.
        if (raw.length <= length)
            System.arraycopy(raw, 0, target, offset + length - raw.length, raw.length);
        else
            System.arraycopy(raw, raw.length - length, target, offset, length);
    }

    public static KeyPair generateKeyPair() throws GeneralSecurityException {
        final KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", PROVIDER);
        generator.initialize(curve());
        return generator.generateKeyPair();
    }

    public static byte[] encode(final PublicKey key) throws GeneralSecurityException {
        if (key == null) throw new IllegalArgumentException("'null' argument");
        if (!(key instanceof ECPublicKey))
            throw new IllegalArgumentException("invalid PK type: " + key.getClass());
        final ECPoint w = ((ECPublicKey) key).getW();
        final int n = fieldLength(curve());
        final byte[] out = new byte[2 * n];
        put(w.getAffineX(), out, 0, n);
        put(w.getAffineY(), out, n, n);
        return out;
    }

    public static PublicKey decode(final byte[] data) throws GeneralSecurityException {
        if (data == null) throw new IllegalArgumentException("'null' argument");
        final ECParameterSpec spec = curve();
        final int n = fieldLength(spec);
        if (data.length != 2 * n) throw new IllegalArgumentException("invalid PK length: " + data.length);
        final BigInteger x = new BigInteger(1, java.util.Arrays.copyOfRange(data, 0, n));
        final BigInteger y = new BigInteger(1, java.util.Arrays.copyOfRange(data, n, 2 * n));
        return KeyFactory.getInstance("EC", PROVIDER).generatePublic(new ECPublicKeySpec(new ECPoint(x, y), spec));
    }

    public static PrivateKey decodePrivateKey(final byte[] data) throws GeneralSecurityException {
        if (data == null) throw new IllegalArgumentException("'null' argument");
        final ECParameterSpec spec = curve();
        if (data.length != fieldLength(spec)) throw new IllegalArgumentException("invalid key length: " + data.length);
        return KeyFactory.getInstance("EC", PROVIDER).generatePrivate(new ECPrivateKeySpec(new BigInteger(1, data), spec));
    }
}
