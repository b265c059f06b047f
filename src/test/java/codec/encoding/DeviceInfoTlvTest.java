package codec.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import access.AccessPolicy;
import access.DeviceCode;
import access.FlagBits;
import app.device.DeviceInfo;
import app.device.Uint16;
import app.model.NamedValue;
import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec.values.BitFlags8;
import codec7.TaggedBytes;
import error2.LengthMismatchException;
import error2.TransportException;
import java.util.Arrays;
import messages.IntValue;
import org.junit.Test;
import settings2.Mode;
import settings2.Options;
import values2.UInt32;

/**
 * The device information record, read as a TLV sequence off the wire.
 */
public class DeviceInfoTlvTest {

    private static DeviceInfo.DeviceInfoBuilder mandatory() {
        return new DeviceInfo.DeviceInfoBuilder()
                .withMaxPayloadSize(240)
                .withFirmwareInfo(new DeviceCode("AB120304"))
                .withNewUserDefaultOptions(new BitFlags8.Builder().withBit0(true).build())
                .withDeviceCapabilities(new FlagBits(0x1840L))
                .withSystemState(new AccessPolicy.AccessPolicyBuilder().setEnabled(true).build())
                .withFeatureLevel(new Uint16(7));
    }

    private static DeviceInfo roundTrip(DeviceInfo info) throws TransportException {
        TlvCodec codec = new TlvCodec();
        DefaultFieldsCodec fields = new DefaultFieldsCodec();
        byte[] wire = fields.encode((TaggedBytes[]) codec.encode(info));
        return (DeviceInfo) codec.decode(fields.read(ByteString.wrap(wire)));
    }

    @Test
    public void mandatoryAndOptionalFieldsSurviveTheWire() throws TransportException {
        DeviceInfo info = mandatory()
                .withBootInfo(new UInt32(0x01020304L))
                .withKeyInfo(new Options.Builder().setEnabled(true).setMode(Mode.SINGLE).setLimit(30).build())
                .withProductInfo(new NamedValue("argo", new IntValue(3)))
                .build();
        DeviceInfo back = roundTrip(info);
        assertEquals(240, back.getMaxPayloadSize());
        assertEquals("AB120304", back.getFirmwareInfo().getCode());
        assertEquals(0x1840L, back.getDeviceCapabilities().getBits());
        assertEquals(7, back.getFeatureLevel().getValue());
        assertEquals(info.getBootInfo(), back.getBootInfo());
        assertEquals(30, back.getKeyInfo().getLimit());
        assertEquals("argo", back.getProductInfo().getName());
        assertEquals(3, back.getProductInfo().getValue().getValue());
        assertFalse(back.hasSettings());
    }

    @Test
    public void missingMandatoryTagIsAnIncompleteRecord() throws TransportException {
        TaggedBytes[] tags = (TaggedBytes[]) new TlvCodec().encode(mandatory().build());
        TaggedBytes[] withoutFeatureLevel = Arrays.copyOf(tags, tags.length - 1);
        try {
            new TlvCodec().decode(withoutFeatureLevel);
            fail();
        } catch (LengthMismatchException expected) {
        }
    }
}
