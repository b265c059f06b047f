/*
 * Maps a Toggle to and from a TLV element with tag 240 whose value is a single byte. encode builds
 * the element from the toggle's value. decode checks the tag and the one-byte length before
 * rebuilding the Toggle, and accepts reports whether an element carries tag 240.
 */
package app.codec2;

import app.codec3.BufferedCodec;
import codec.base.ElementCodec;
import codec.bytes.ByteString;
import codec.values.Toggle;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;
import app.hex.HexUtils;
import codec.bytes.AbstractBytes;

/**
 * Encodes/decodes toggle value.
 */
public final class ByteValueCodec
extends BufferedCodec
implements ElementCodec<Toggle> {

    private static TaggedBytes encodeValue (
        final Toggle value
    ) throws TransportException
    {
        if (value == null)
            throw new IllegalArgumentException("'null' argument");

        try {
            // The cast keeps only the low 8 bits, so a value of 0x1F4 is written as 0xF4.
            final ByteString data = ByteString.copyOf(new byte[] {
                (byte) value.getValue()
            });
            return new TaggedBytes(240, data);
        } catch (final RuntimeException e) {
            // Any runtime failure while building the element is reported as a TransportException.
            throw new TransportException("internal encoding error", e);
        }
    }

    // Encoder
    //
    @Override public final TaggedBytes encode (final Toggle value) throws TransportException {
        return encodeValue(value);
    }

    // Decoder
    //
    @Override public final Toggle decode (final TaggedBytes codedValue) throws IoFailureException {
        if (codedValue == null)
            throw new IllegalArgumentException("'null' argument");

        if (codedValue.getTag() != 240) {
            throw new IoFailureException("unsupported tag: " + HexUtils.uint8ToHex(codedValue.getTag()));
        }
        // Get data
        final AbstractBytes data = codedValue.getBytes();
        if (data.length() != 1)
            throw new IoFailureException("invalid value size: " + data.length());

        // Masking reads the byte as unsigned, so a stored 0xFF gives 255 rather than -1.
        final int value = data.get(0) & 0xFF;
        return new Toggle(value);
    }

    @Override public final boolean accepts (final TaggedBytes codedValue) {
        if (codedValue == null)
            throw new IllegalArgumentException("'null' argument");

        return 240 == codedValue.getTag();
    }
}
