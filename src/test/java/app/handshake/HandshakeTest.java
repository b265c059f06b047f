package app.handshake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.crypto4.CmacMac;
import app.norrino.CodecFactory;
import codec.bytes.ByteString;
import crypto.KeyCodec;
import crypto2.AesCbcCipherSuite;
import handshake.UnsignedShort;
import keys.KeyType;
import keys.PeerKeys;
import keystore.InMemoryKeyStore;
import protocol3.ProtocolVersion;
import timing.MillisClock;

import java.security.KeyPair;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * CMAC, and the key schedule of the ECDH handshake (suite 17) as the SDK runs it, on both parties.
 */
public class HandshakeTest {

    private static final PeerKeys IDS = new PeerKeys(ByteString.wrap(new byte[] {1, 2}), ByteString.wrap(new byte[] {3}));

    private static byte[] hex(String s) {
        final byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    private static ServerHandshake party(KeyPair pair, AesCbcCipherSuite suite) throws Exception {
        final InMemoryKeyStore store = new InMemoryKeyStore();
        store.putKey(KeyType.ASYMMETRIC_SHS_PUBLIC, pair.getPublic());
        store.putKey(KeyType.ASYMMETRIC_SHS_PRIVATE, pair.getPrivate());
        return (ServerHandshake) new PreparedHandshake(UnsignedShort.RESERVED_17, suite, store, IDS, new MillisClock()).createChannel();
    }

    @Test
    public void cmacMatchesRfc4493() throws Exception {
        final CmacMac cmac = CmacMac.create(new SecretKeySpec(hex("2b7e151628aed2a6abf7158809cf4f3c"), "AES"));
        assertArrayEquals(hex("bb1d6929e95937287fa37d129b756746"), cmac.encode(new byte[0]));
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"), cmac.encode(hex("6bc1bee22e409f96e93d7e117393172a")));
    }

    @Test
    public void keyScheduleGivesBothSidesTheSameKeys() throws Exception {
        final AesCbcCipherSuite suite = new AesCbcCipherSuite(new CodecFactory(ProtocolVersion.v0));
        final KeyPair a = KeyCodec.generateKeyPair();
        final KeyPair b = KeyCodec.generateKeyPair();
        assertEquals(56, KeyCodec.encode(a.getPublic()).length);
        assertEquals(a.getPublic(), KeyCodec.decode(KeyCodec.encode(a.getPublic())));

        final ByteString nc = ByteString.wrap(new byte[] {1, 1, 1, 1, 1, 1, 1, 1});
        final ByteString ns = ByteString.wrap(new byte[] {2, 2, 2, 2, 2, 2, 2, 2});
        final InMemoryKeyStore sa = new InMemoryKeyStore();
        final InMemoryKeyStore sb = new InMemoryKeyStore();
        party(a, suite).sessionFactory.installKeys(sa, party(b, suite).sessionFactory.getPublicKey(), nc, ns);
        party(b, suite).sessionFactory.installKeys(sb, party(a, suite).sessionFactory.getPublicKey(), nc, ns);
        for (KeyType type : new KeyType[] {KeyType.SYMMETRIC_PAYLOAD, KeyType.SYMMETRIC_SIGNATURE}) {
            assertArrayEquals(sa.getKey(type).getEncoded(), sb.getKey(type).getEncoded());
        }
        assertFalse(java.util.Arrays.equals(sa.getKey(KeyType.SYMMETRIC_PAYLOAD).getEncoded(), sa.getKey(KeyType.SYMMETRIC_SIGNATURE).getEncoded()));
    }
}
