package app.norrino;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import app.checksum.Crc16;
import app.checksum.Crc8;
import app.protocol2.FrameDecoder;
import codec.bytes.ByteString;
import crypto2.AesCbcCipherSuite;
import error2.TransportException;
import keys.KeyType;
import keystore.InMemoryKeyStore;
import net.meldeza.SlipDecoder;
import net.meldeza.SlipEncoder;
import protocol3.PairedPacket;
import protocol3.ProtocolVersion;
import protocol3.SequenceNumber;
import protocol3.SessionPacket;
import protocol3.TransactionId;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * SLIP, the CRCs and one SBT segment the way the secure channel writes and reads it.
 */
public class SecureSegmentTest {

    private static byte[] b(int... v) {
        final byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) out[i] = (byte) v[i];
        return out;
    }

    private static ByteString slipDecode(byte[] wire) throws Exception {
        final SlipDecoder decoder = new SlipDecoder();
        for (byte x : wire) {
            if (!decoder.feed(x)) return decoder.getFrame();
        }
        return null;
    }

    @Test
    public void slipEscapesEndAndEscAndFramesWithEnd() throws Exception {
        final byte[] data = b(0x01, 0xC0, 0x02, 0xDB, 0x03);
        final byte[] wire = new SlipEncoder().encode(ByteString.wrap(data));
        assertArrayEquals(b(0xC0, 0x01, 0xDB, 0xDC, 0x02, 0xDB, 0xDD, 0x03, 0xC0), wire);
        assertArrayEquals(data, slipDecode(wire).toArray());
        // Empty frames and a frame broken by a bad escape are skipped, the next one is read.
        assertArrayEquals(b(0x05), slipDecode(b(0xC0, 0xC0, 0x07, 0xDB, 0x01, 0xC0, 0x05, 0xC0)).toArray());
    }

    @Test
    public void crcsAreMaximAndMcrf4xx() {
        final byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(b(0xA1), new Crc8().decrypt(check));
        assertArrayEquals(b(0x6F, 0x91), new Crc16(false).decrypt(check));
    }

    @Test
    public void segmentRoundTripsAndRejectsTampering() throws Exception {
        final InMemoryKeyStore keys = new InMemoryKeyStore();
        keys.putKey(KeyType.SYMMETRIC_PAYLOAD, new SecretKeySpec(new byte[16], "AES"));
        final byte[] sig = new byte[16];
        sig[0] = 1;
        keys.putKey(KeyType.SYMMETRIC_SIGNATURE, new SecretKeySpec(sig, "AES"));

        final CodecFactory codecs = new CodecFactory(ProtocolVersion.v0);
        final AesCbcCipherSuite suite = new AesCbcCipherSuite(codecs);
        final FrameDecoder frames = suite.findEntry(keys);
        final ByteString data = ByteString.wrap("open".getBytes(StandardCharsets.US_ASCII));

        final PairedPacket request = suite.getConfig().createData(new SequenceNumber(7), TransactionId.ONE, data);
        final byte[] wire = codecs.getHandler().encode(frames.encode(request));

        // 8-byte header whose last byte is the CRC-8 of the first seven, one AES block of CRC,
        // length and salt plus one of data, then pad and MAC.
        assertEquals(8 + 32 + 24, wire.length);
        assertEquals(new Crc8().decrypt(java.util.Arrays.copyOf(wire, 7))[0], wire[7]);

        final PairedPacket back = frames.decode(codecs.getHandler().read(ByteString.wrap(wire)));
        assertEquals(data, back.getPayload().getData());
        assertEquals(7, back.getHeader().getSequence().getValue());
        assertEquals(1, back.getHeader().getTransaction().getValue());
        assertFalse(back.getHeader().isResponse());

        wire[20] ^= 0x01;
        try {
            final SessionPacket bad = codecs.getHandler().read(ByteString.wrap(wire));
            frames.decode(bad);
            fail("tampered segment accepted");
        } catch (TransportException expected) {
            // the MAC no longer matches
        }
    }
}
