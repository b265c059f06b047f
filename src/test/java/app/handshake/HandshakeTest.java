package app.handshake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.channel.MessageChannel;
import app.crypto4.CmacMac;
import app.gatt.GattResponse;
import app.handshake2.AgreementProtocol;
import app.handshake2.KeyMapBuilder;
import app.norrino.CodecFactory;
import app.protocol2.FrameDecoder;
import app.settings.ProtocolConfig;
import client.impl.StackFactory;
import codec.bytes.ByteString;
import context.ContextEngine;
import crypto.KeyCodec;
import crypto.padding.BlockPadder;
import crypto.padding.ConstantByteSource;
import crypto.padding.RandomPrefixEncryptor;
import crypto.padding.SecureRandomSource;
import crypto2.AesCbcCipherSuite;
import crypto2.EntryCodec;
import handshake.PayloadFrame;
import handshake.SessionHandshakeFrame;
import handshake.UnsignedShort;
import keys.KeyStore;
import keys.KeyType;
import keys.PeerKeys;
import keystore.InMemoryKeyStore;
import net.valsarex.Connector;
import net.valsarex.Session;
import protocol3.Envelope;
import protocol3.MessageType;
import protocol3.PairedPacket;
import protocol3.ProtocolVersion;
import protocol3.SequenceNumber;
import protocol3.SessionPacket;
import protocol3.TransactionId;
import timing.MillisClock;
import transport.Endpoint;

import java.security.KeyPair;
import java.util.ArrayDeque;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The key schedule and the ECDH handshake (suite 17) as the SDK runs them, against a peer that
 * plays the lock with the same classes in the answering role.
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

    /** The lock's end of the channel: answers each segment the SDK sends, in order. */
    private static final class Lock implements MessageChannel {
        final ArrayDeque<SessionPacket> replies = new ArrayDeque<>();
        final AesCbcCipherSuite suite = new AesCbcCipherSuite(new CodecFactory(ProtocolVersion.v0));
        final RandomPrefixEncryptor payloads = new RandomPrefixEncryptor(new SecureRandomSource(), new BlockPadder(16, new ConstantByteSource()));
        final SequenceNumber id = new SequenceNumber(0x0102);
        final FrameDecoder commissioning;
        final ServerHandshake handshake;
        FrameDecoder session;
        int fins;

        Lock(KeyStore commissioningKeys, KeyPair pair) throws Exception {
            commissioning = suite.findEntry(commissioningKeys);
            handshake = party(pair, suite);
        }

        private void reply(FrameDecoder keys, MessageType type, TransactionId ta, ByteString data) throws Exception {
            replies.add(keys.encode(new PairedPacket(new Envelope(true, type, id, ta), payloads.transform(data))));
        }

        @Override
        public SessionPacket receive() {
            return replies.poll();
        }

        @Override
        public void send(SessionPacket packet) {
            try {
                final MessageType type = packet.getInfo().getMessageType();
                if (MessageType.SESSION_REQUEST.equals(type)) {
                    final PayloadFrame hello = new EntryCodec().read(commissioning.decode(packet).getPayload().getData());
                    assertEquals(17, hello.getType().getValue());
                    final ByteString answer = handshake.handleStep0(hello.getPayload());
                    handshake.sessionId = id;
                    handshake.step = 2;
                    reply(commissioning, MessageType.SESSION_HANDSHAKE, TransactionId.ONE, answer);
                } else if (MessageType.SESSION_HANDSHAKE.equals(type)) {
                    final SessionHandshakeFrame step = handshake.processStep(SessionHandshakeFrame.fromFrame(commissioning.decode(packet)));
                    reply(commissioning, MessageType.SESSION_HANDSHAKE, new TransactionId(step.getSessionNumber()), step.getEphemeralKey());
                    session = suite.findEntry(handshake.finish().getState());
                } else {
                    final PairedPacket in = session.decode(packet);
                    final byte[] data = in.getPayload().getData().toArray();
                    if (MessageType.SESSION_FIN.equals(type)) fins++;
                    for (int i = 0; i < data.length / 2; i++) {
                        final byte b = data[i];
                        data[i] = data[data.length - 1 - i];
                        data[data.length - 1 - i] = b;
                    }
                    reply(session, type, in.getHeader().getTransaction(), ByteString.wrap(data));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void setCapacity(int capacity) {
        }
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

    @Test
    public void handshakeThenDataThenFinOverTheSecureStack() throws Exception {
        final byte[] pl = new byte[16];
        final byte[] sig = new byte[16];
        pl[0] = 9;
        sig[1] = 7;
        final Map<UnsignedShort, KeyStore> keyMap = KeyMapBuilder.buildKeyMap(
                new SecretKeySpec(pl, "AES"), new SecretKeySpec(sig, "AES"), KeyCodec.generateKeyPair());
        final StackFactory stack = new StackFactory(new AgreementProtocol(keyMap, IDS));
        final ProtocolConfig config = stack.getCredentials();
        config.getTimeouts().verify();
        final Lock lock = new Lock(keyMap.get(UnsignedShort.MAX), KeyCodec.generateKeyPair());
        final ContextEngine link = new ContextEngine() {
            public ProtocolConfig getContext() { return config; }
            public MessageChannel getEngine() { return lock; }
            public void open() {}
            public void close() {}
            public boolean isOpen() { return true; }
            public GattResponse getReader() { return null; }
            public GattResponse getWriter() { return null; }
            public Endpoint duplicate() { return this; }
        };

        final Connector connector = stack.getTransport();
        final Session session = connector.connect(link);
        assertEquals(0x0102, session.getResponse().getValue());
        assertArrayEquals(new byte[] {3, 2, 1},
                stack.getCodec().execute(link, session).transform(ByteString.wrap(new byte[] {1, 2, 3}), 0).toArray());
        assertArrayEquals(new byte[] {5, 4},
                stack.getCodec().execute(link, session).transform(ByteString.wrap(new byte[] {4, 5}), 0).toArray());
        assertTrue(connector.verify(link, session));
        assertEquals(1, lock.fins);
        assertFalse(session.isOpen());
    }
}
