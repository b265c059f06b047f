package app.handshake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.crypto4.CmacMac;
import app.norrino.CodecFactory;
import codec.bytes.ByteString;
import crypto.KeyCodec;
import crypto2.AesCbcCipherSuite;
import handshake.PayloadFrame;
import handshake.SessionHandshakeFrame;
import handshake.UnsignedShort;
import keys.KeyType;
import keys.PeerKeys;
import keystore.InMemoryKeyStore;
import protocol.ProtocolChannel;
import protocol3.ProtocolVersion;
import protocol3.SequenceNumber;
import timing.MillisClock;

import java.security.KeyPair;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The ECDH handshake (suite 17) and its key schedule, with the lock's side played by the same
 * classes in the answering role.
 */
public class HandshakeTest {

    private static final PeerKeys IDS = new PeerKeys(ByteString.wrap(new byte[] {1, 2}), ByteString.wrap(new byte[] {3}));

    private static ServerHandshake party(KeyPair pair) throws Exception {
        final InMemoryKeyStore store = new InMemoryKeyStore();
        store.putKey(KeyType.ASYMMETRIC_SHS_PUBLIC, pair.getPublic());
        store.putKey(KeyType.ASYMMETRIC_SHS_PRIVATE, pair.getPrivate());
        final AesCbcCipherSuite suite = new AesCbcCipherSuite(new CodecFactory(ProtocolVersion.v0));
        return (ServerHandshake) new PreparedHandshake(UnsignedShort.RESERVED_17, suite, store, IDS, new MillisClock()).createChannel();
    }

    private static byte[] hex(String s) {
        final byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    @Test
    public void cmacMatchesRfc4493() throws Exception {
        final CmacMac cmac = CmacMac.create(new SecretKeySpec(hex("2b7e151628aed2a6abf7158809cf4f3c"), "AES"));
        assertArrayEquals(hex("bb1d6929e95937287fa37d129b756746"), cmac.encode(new byte[0]));
        assertArrayEquals(hex("070a16b46b4d4144f79bdd9dd04a287c"),
                cmac.encode(hex("6bc1bee22e409f96e93d7e117393172a")));
    }

    @Test
    public void keyScheduleGivesBothSidesTheSameKeys() throws Exception {
        final KeyPair a = KeyCodec.generateKeyPair();
        final KeyPair b = KeyCodec.generateKeyPair();
        assertEquals(56, KeyCodec.encode(a.getPublic()).length);
        assertEquals(a.getPublic(), KeyCodec.decode(KeyCodec.encode(a.getPublic())));

        final ByteString nc = ByteString.wrap(new byte[] {1, 1, 1, 1, 1, 1, 1, 1});
        final ByteString ns = ByteString.wrap(new byte[] {2, 2, 2, 2, 2, 2, 2, 2});
        final InMemoryKeyStore sa = new InMemoryKeyStore();
        final InMemoryKeyStore sb = new InMemoryKeyStore();
        party(a).sessionFactory.installKeys(sa, party(b).sessionFactory.getPublicKey(), nc, ns);
        party(b).sessionFactory.installKeys(sb, party(a).sessionFactory.getPublicKey(), nc, ns);
        assertArrayEquals(sa.getKey(KeyType.SYMMETRIC_PAYLOAD).getEncoded(), sb.getKey(KeyType.SYMMETRIC_PAYLOAD).getEncoded());
        assertArrayEquals(sa.getKey(KeyType.SYMMETRIC_SIGNATURE).getEncoded(), sb.getKey(KeyType.SYMMETRIC_SIGNATURE).getEncoded());
        assertFalse(java.util.Arrays.equals(sa.getKey(KeyType.SYMMETRIC_PAYLOAD).getEncoded(), sa.getKey(KeyType.SYMMETRIC_SIGNATURE).getEncoded()));
    }

    @Test
    public void fourMessagesGiveMatchingSessionKeys() throws Exception {
        final ServerHandshake sdk = party(KeyCodec.generateKeyPair());
        final ServerHandshake lock = party(KeyCodec.generateKeyPair());
        final SequenceNumber session = new SequenceNumber(0x1234);

        // 1: suite 17, SDK key and nonce
        final PayloadFrame hello = sdk.beginHandshake();
        assertEquals(UnsignedShort.RESERVED_17.getValue(), hello.getType().getValue());
        assertEquals(56 + 8, hello.getPayload().length());

        // 2: the lock answers step 0 and names the session
        final SessionHandshakeFrame m2 = new SessionHandshakeFrame(session, 1, lock.handleStep0(hello.getPayload()));
        lock.sessionId = session;
        lock.step = 2;

        final SessionHandshakeFrame m3 = sdk.processStep(m2);
        assertEquals(2, m3.getSessionNumber());
        final SessionHandshakeFrame m4 = lock.processStep(m3);
        assertEquals(3, m4.getSessionNumber());
        assertNull(sdk.processStep(m4));
        assertTrue(sdk.isComplete());
        assertTrue(lock.isComplete());

        final ProtocolChannel mine = sdk.finish();
        final ProtocolChannel theirs = lock.finish();
        assertEquals(session.getValue(), mine.getSessionId().getValue());
        for (KeyType type : new KeyType[] {KeyType.SYMMETRIC_PAYLOAD, KeyType.SYMMETRIC_SIGNATURE}) {
            assertArrayEquals(mine.getState().getKey(type).getEncoded(), theirs.getState().getKey(type).getEncoded());
        }
        assertEquals(mine.getKeys().getSendKey(), theirs.getKeys().getRecvKey());
    }
}
