/*
 * Converts between DigitString values and a fixed 7-byte packed BCD field holding up to 14 digits,
 * two per byte with the high nibble first. encode right-aligns the digits and fills the unused
 * leading nibbles with 0xF. decode and read both pass non-empty input to decodeBcd, which skips
 * leading 0xF nibbles and collects the rest as digits. Empty bytes and an empty DigitString map to
 * each other, so a zero-length field stands for no value.
 */
package app.codec2;

import app.codec9.ByteCodec;
import codec.bytes.ByteSequence;
import codec.values.DigitString;
import error2.IoFailureException;
import error2.LengthMismatchException;

import java.util.Arrays;

/**
 * Packed BCD digits: 7 bytes, up to 14 digits, unused nibbles set to 0xF.
 */
public final class BcdCodec
implements ByteCodec {

    /**
     * Walks the first 7 bytes nibble by nibble and reads no byte past the seventh. 0xF counts as
     * padding only while no digit has been collected; a 0xF after a digit throws
     * IoFailureException naming that byte's offset.
     */
    private static DigitString decodeBcd (
        final byte[] data
    )
    throws
        LengthMismatchException,
        IoFailureException
    {
        // fixed-length
        if (data.length < 7)
            throw new LengthMismatchException(7, data.length);

        final char[] digits = new char[14];
        int index = 0;
        for (int i = 0; i < 7; ++i) {
            int d1 = (data[i] >> 4) & 0x0F;
            int d2 = data[i] & 0x0F;

            if (d1 != 0x0F) {
                digits[index] = (char) ('0' + d1);
                ++index;
            } else
            if (index != 0)
                throw new IoFailureException("invalid byte - offset: " + i);
            if (d2 != 0x0F) {
                digits[index] = (char) ('0' + d2);
                ++index;
            } else
            if (index != 0)
                throw new IoFailureException("invalid byte - offset: " + i);
        }
        // no digits?
        if (index == 0)
            return DigitString.EMPTY;

        return DigitString.of(new String(digits, 0, index));
    }

    @Override public final Object encode (final Object codedValue) {
        final DigitString value = (DigitString) codedValue;
        if (value == null)
            throw new IllegalArgumentException("'null' argument");

        if (value.isEmpty())
            return new byte[0];

        final char[] digits = value.getDigits().toCharArray();
        final byte[] data = new byte[7];
        Arrays.fill(data, (byte) 0xFF);

        int srcOff = 0;
        int dstOff = 7;

        final int limit = digits.length / 2;

        // digits are right-aligned; an odd count gets a leading 0xF nibble
        if ((digits.length % 2) != 0) {
            int high = (digits[srcOff] - '0');
            ++srcOff;
            // With an odd count the first digit goes alone into the low nibble of the byte just
            // before the paired bytes. For "12345", limit is 2, so byte 4 gets 0xF1 and bytes 5
            // and 6 get 0x23 and 0x45, giving FF FF FF FF F1 23 45.
            data[dstOff - limit - 1] = (byte) (0xF0 | high);
        }
        for (int i = 0; i < limit; ++i) {
            int high = digits[srcOff] - '0';
            ++srcOff;
            int low = digits[srcOff] - '0';
            ++srcOff;
            data[dstOff - limit + i] = (byte) ((high << 4) | low);
        }
        return data;
    }

    /** @throws IllegalArgumentException No argument. */
    @Override public final Object decode (
        final Object codedValue
    )
    throws
        LengthMismatchException,
        IoFailureException
    {
        final byte[] data = (byte[]) codedValue;
        if (data == null)
            throw new IllegalArgumentException("'null' argument");

        return (data.length == 0)
            ? DigitString.EMPTY
            : decodeBcd(data);
    }

    @Override public final Object read (final ByteSequence data) throws
        LengthMismatchException,
        IoFailureException
    {
        if (data == null)
            throw new IllegalArgumentException("'null' argument");

        return (data.length() == 0)
            ? DigitString.EMPTY
            : decodeBcd(data.toArray());
    }
}
