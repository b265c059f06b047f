package testsupport;

import codec.bytes.ByteString;
import keys.PeerKeys;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Commissioning keys and peer ids of the tests' own, drawn at random once per run: the SDK
 * assembled for tests and the stand-in lock both take them, while the product's stay blank.
 */
public final class TestKeys {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static final SecretKey PAYLOAD = new SecretKeySpec(bytes(16), "AES");
    public static final SecretKey SIGNATURE = new SecretKeySpec(bytes(16), "AES");
    public static final PeerKeys IDS = new PeerKeys.Builder()
            .setFirst(ByteString.wrap(bytes(16)))
            .setSecond(ByteString.wrap(bytes(16))).build();

    private TestKeys() {
    }

    private static byte[] bytes(int n) {
        final byte[] out = new byte[n];
        RANDOM.nextBytes(out);
        return out;
    }
}
