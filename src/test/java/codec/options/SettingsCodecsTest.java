package codec.options;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.codec5.RecordArrayCodec;
import app.wifi.element.EntryListValue;
import app.wifi.element.InfoElement;
import app.wifi.element.StateCode;
import codec.bytes.ByteString;
import codec.state.StateCodec;
import app.device.Uint16;
import dpvalue.Uint8;
import error2.LengthMismatchException;
import error2.TransportException;
import org.junit.Test;
import settings2.Mode;
import settings2.Options;
import values2.UInt32;

/**
 * Fixed-size setting codecs and the record-list chunks read from the lock.
 */
public class SettingsCodecsTest {

    @Test
    public void optionsPackIntoOneWord() throws TransportException {
        OptionsCodec codec = new OptionsCodec();
        Options options = new Options.Builder().setEnabled(true).setMode(Mode.DOUBLE).setLimit(8191).build();
        byte[] bytes = (byte[]) codec.encode(options);
        assertArrayEquals(new byte[] { (byte) 0xdf, (byte) 0xff }, bytes);

        Options back = (Options) codec.decode(bytes);
        assertTrue(back.isEnabled());
        assertEquals(Mode.DOUBLE, back.getMode());
        assertEquals(8191, back.getLimit());
        assertFalse(((Options) codec.read(ByteString.fromHex("0005"))).isEnabled());
    }

    @Test
    public void shortOptionsAreRefused() throws TransportException {
        try {
            new OptionsCodec().decode(new byte[] { 1 });
            fail();
        } catch (LengthMismatchException expected) {
        }
    }

    @Test
    public void stateCodeIsOneByte() throws TransportException {
        StateCodec codec = new StateCodec();
        assertArrayEquals(new byte[] { 3 }, (byte[]) codec.encode(StateCode.THREE));
        assertEquals(StateCode.TWO, codec.decode(new byte[] { 2 }));
    }

    @Test
    public void recordListChunkRoundTrips() throws TransportException {
        RecordArrayCodec codec = new RecordArrayCodec();
        InfoElement element = new InfoElement(new Uint8(2), new Uint16(0x0104), 87, new UInt32(1700000000L),
                "00112233445566778899AABBCCDDEEFF", "01020304");
        byte[] bytes = codec.encode(new EntryListValue(new InfoElement[] { element, element }, true));
        assertEquals(2 + 1 + 2 * 28, bytes.length);

        EntryListValue back = (EntryListValue) codec.decode(bytes);
        assertTrue(back.getStrict());
        assertEquals(2, back.getItems().length);
        assertEquals(element, back.getItems()[1]);
    }

    @Test
    public void truncatedRecordListIsRefused() {
        try {
            new RecordArrayCodec().decode(ByteString.fromHex("000201" + "00").toArray());
            fail();
        } catch (TransportException expected) {
            assertTrue(expected instanceof LengthMismatchException);
        }
    }
}
