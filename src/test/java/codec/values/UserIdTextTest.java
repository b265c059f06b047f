package codec.values;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import codec.bytes.ByteString;
import org.junit.Test;

/**
 * The text a user ID shows depends on its type; each form must read back to the same bytes.
 */
public class UserIdTextTest {

    private static UserId build(SmallCode type, Code8 subType, DigitCode uuid) {
        return new UserId.UserIdBuilder().setType(type).setSubType(subType).setUuid(uuid).build();
    }

    @Test
    public void pinIdsArePackedBcd() {
        DigitCode uuid = DigitCode.parse("12345");
        assertEquals(ByteString.fromHex("fffffffff12345"), uuid.getData());
        assertEquals("12345", build(SmallCode.CODE_2, null, uuid).getValue());
    }

    @Test
    public void cardNumbersAreUnsignedDecimal() {
        DigitCode uuid = DigitCode.fromDecimalString("4294967295");
        assertEquals(ByteString.fromHex("ffffffff"), uuid.getData());
        assertEquals("4294967295", build(SmallCode.CODE_0, Code8.CODE_3, uuid).getValue());
    }

    @Test
    public void phoneIdsReadAsUuids() {
        DigitCode uuid = new DigitCode(ByteString.fromHex("00112233445566778899aabbccddeeff"));
        assertEquals("00112233-4455-6677-8899-aabbccddeeff", build(SmallCode.CODE_1, Code8.CODE_16, uuid).getValue());
    }

    @Test
    public void invitationsAreText() {
        DigitCode uuid = DigitCode.fromText(ShortCode.of("AB12CD"));
        assertEquals("AB12CD", build(SmallCode.CODE_3, null, uuid).getValue());
    }

    @Test
    public void wrongSizeIsRefused() {
        try {
            build(SmallCode.CODE_0, Code8.CODE_5, new DigitCode(ByteString.fromHex("0102")));
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
