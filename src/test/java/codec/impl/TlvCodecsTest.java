package codec.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.tlv.LengthCodec;
import codec.base.ElementCodec;
import batch.Batcher;
import codec.bytes.ByteString;
import codec7.TaggedBytes;
import app.device.Uint16;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import tlv.RawCodec;

/**
 * The TLV layer: sequences of elements, single raw elements, tagged element codecs and batching.
 */
public class TlvCodecsTest {

    private static TaggedBytes tlv(int tag, String hex) {
        return new TaggedBytes(tag, ByteString.fromHex(hex));
    }

    @Test
    public void sequenceRoundTripsWithTagAndTwoByteLength() throws TransportException {
        DefaultFieldsCodec codec = new DefaultFieldsCodec();
        byte[] bytes = codec.encode(new TaggedBytes[] { tlv(0x01, "0a0b"), tlv(0x90, "") });
        assertArrayEquals(ByteString.fromHex("010002" + "0a0b" + "900000").toArray(), bytes);

        TaggedBytes[] back = codec.decode(bytes);
        assertEquals(2, back.length);
        assertEquals(0x01, back[0].getTag());
        assertEquals(ByteString.fromHex("0a0b"), back[0].getBytes());
        assertEquals(0x90, back[1].getTag());
        assertEquals(0, back[1].getBytes().length());
        assertEquals(0, codec.read(ByteString.wrap(new byte[0])).length);
    }

    @Test
    public void truncatedSequenceIsRefused() {
        try {
            new DefaultFieldsCodec().read(ByteString.fromHex("0100030a0b"));
            fail();
        } catch (TransportException expected) {
            assertTrue(expected instanceof IoFailureException);
        }
    }

    @Test
    public void rawElementRoundTripsAndRefusesTrailingBytes() throws TransportException {
        RawCodec codec = new RawCodec();
        byte[] bytes = codec.encode(tlv(0x11, "ff"));
        assertEquals(tlv(0x11, "ff").getTag(), codec.read(ByteString.wrap(bytes)).getTag());
        assertEquals(0x11, codec.tagOf(codec.decode(bytes)));
        try {
            codec.read(ByteString.fromHex("110001ff00"));
            fail();
        } catch (IoFailureException expected) {
        }
    }

    @Test
    public void taggedElementCodecChecksTagAndWidth() throws TransportException {
        ElementCodec<Uint16> codec = new LengthCodec();
        TaggedBytes element = codec.encode(new Uint16(0x1234));
        assertEquals(1, element.getTag());
        assertEquals(ByteString.fromHex("1234"), element.getBytes());
        assertEquals(0x1234, codec.decode(element).getValue());
        assertTrue(codec.accepts(element));
        assertFalse(codec.accepts(tlv(2, "1234")));
        try {
            codec.decode(tlv(1, "12"));
            fail();
        } catch (LengthMismatchException expected) {
        }
        try {
            codec.decode(tlv(2, "1234"));
            fail();
        } catch (IoFailureException expected) {
        }
    }

    @Test
    public void batchesCarryThePrefixAndTheLastOneTheSuffix() {
        List<TaggedBytes> entries = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            entries.add(tlv(0x20, "0" + i));
        }
        TaggedBytes prefix = tlv(0x30, "01");
        TaggedBytes suffix = tlv(0x31, "02");
        List<TaggedBytes[]> batches = new ArrayList<>();
        for (TaggedBytes[] batch : new Batcher().split(entries, 4, prefix, suffix)) {
            batches.add(batch);
        }
        assertEquals(3, batches.size());
        assertEquals(Arrays.asList(prefix, entries.get(0), entries.get(1)), Arrays.asList(batches.get(0)));
        assertEquals(Arrays.asList(prefix, entries.get(4), suffix), Arrays.asList(batches.get(2)));
    }
}
