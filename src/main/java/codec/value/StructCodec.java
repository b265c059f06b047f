/*
 * Converts a frame header to and from an array of tagged bytes, with one element per field that is
 * present. encode passes the header to encodeFields, which has encodeField turn each present field
 * into a tagged element using that tag's codec field. decode passes the array to decodeFields,
 * which routes each element by tag to the same codec and gathers the results in a FrameHeader
 * builder. The three final codec fields are the only shared state.
 */
package codec.value;

import codec.base.MultiCodec;

import codec.bytes.ByteString;

import codec.encoding.ValueCodec;

import codec.primitive.IntegerCodec;

import codec.primitive.ShortCodec;

import app.codec9.ByteCodec;

import app.codec9.ByteEncoder;

import app.device.Uint16;

import app.hex.HexUtils;

import codec7.TaggedBytes;

import error2.IoFailureException;

import error2.TransportException;

import frame.FrameHeader;

import java.util.ArrayList;
import java.util.List;

public final class StructCodec implements MultiCodec {
    /**
     * Tag 1 uses this codec, tags 2 and 3 share varintCodec, and tag 4 uses bytesCodec in both
     * directions, so an encoded header reads back through the same codecs.
     */
    protected final ByteCodec<Integer>   uintCodec = new IntegerCodec();
    protected final ByteCodec<Integer>  varintCodec = new ShortCodec();
    protected final ByteCodec<Uint16>   bytesCodec = new ValueCodec();

    private FrameHeader decodeFields(TaggedBytes[] taggedFields) throws IoFailureException {
        // Check for expected invariants: taggedFields MUST NOT be null
        if (null == taggedFields)
            throw new IllegalArgumentException("'null' argument");

        // Run through each element, converting it to the field in the model object
        FrameHeader.Builder builder = new FrameHeader.Builder();
        // An empty array skips the loop and builds a header with no field set, and a repeated tag
        // calls the same builder setter again.
        for (int i = 0; i < taggedFields.length; ++i) {
            TaggedBytes element = taggedFields[i];
            // Checked before the try because the catch block calls element.getTag(), which a null
            // element could not supply.
            if (null == element)
                throw new IoFailureException("'null' elemement at index: " + i);
            try {
                ByteString bytes = element.getBytes();
                // Based on the tag decide which field to decode and with which codec; unknown tags are ignored
                switch (element.getTag()) {
                    case 0x01:
                        builder.withOffset(uintCodec.read(bytes));
                        break;
                    case 0x02:
                        builder.withLength(varintCodec.read(bytes));
                        break;
                    case 0x03:
                        builder.withCount(varintCodec.read(bytes));
                        break;
                    case 0x04:
                        builder.withPayload(bytesCodec.read(bytes));
                        break;
                }
            } catch (TransportException | RuntimeException ex) {
                // Any codec or runtime failure becomes an IoFailureException that names the tag
                // and the array index, with the original exception kept as the cause.
                throw new IoFailureException("failed to decode element, tag: " + HexUtils.uint8ToHex(element.getTag()) + ", index: " + i, ex);
            }
        }
        return builder.build();
    }

    /**
     * Rejects tags outside 0 to 255, so 256 fails. Both checks run outside the try, so they throw
     * IllegalArgumentException rather than IoFailureException.
     */
    private static <T> TaggedBytes encodeField(int tag, T value, ByteEncoder<T> encoder) throws IoFailureException {
        // Encode the value using the provided codec
        if (!(tag >= 0 && tag <= 255))
            throw new IllegalArgumentException("argument out of range (UINT8)");
        if (null == encoder)
            throw new IllegalArgumentException("'null' argument");
        try {
            ByteString bytes = ByteString.wrap(encoder.encode(value));
            return new TaggedBytes(tag, bytes);
        } catch (TransportException | RuntimeException ex) {
            throw new IoFailureException("failed to endcode element for tag: " + HexUtils.uint8ToHex(tag), ex);
        }
    }

    /**
     * Emits elements in tag order 1, 2, 3, 4 and leaves out any field the header lacks, so a
     * header with only a count gives one element tagged 3.
     */
    private TaggedBytes[] encodeFields(FrameHeader header) throws TransportException {
        if (null == header) // Invariant check
            throw new IllegalArgumentException("'null' argument");

        // Use the fields to create the fields to encode
        List<TaggedBytes> elements = new ArrayList<>();
        try {
            // Start with uint
            if (header.hasOffset()) {
                elements.add(encodeField((int)0x01, header.getOffset(), uintCodec));
            }
            // Then varint
            if (header.hasLength()) {
                elements.add(encodeField((int)0x02, header.getLength(), varintCodec));
            }
            if (header.hasCount()) {
                elements.add(encodeField((int)0x03, header.getCount(), varintCodec));
            }
            // Finally bytes
            if (header.hasPayload()) {
                elements.add(encodeField((int) 0x04, header.getPayload(), bytesCodec));
            }

            // Convert the elements to a valid sequence
            if (elements.isEmpty())
                return new TaggedBytes[0];
            else
                return elements.toArray(new TaggedBytes[elements.size()]);
        } catch (RuntimeException ex) {
            // Runtime failures while building the list are rewrapped here, but the null check
            // above is outside the try and escapes unwrapped.
            throw new TransportException("internal encoding error", ex);
        }
    }

    //
    // Base converter implementations
    //

    @Override
    public final Object encode(Object message) throws TransportException {
        // A null message passes the cast and is then rejected by encodeFields, while any other
        // non-FrameHeader argument throws ClassCastException.
        return encodeFields((FrameHeader) message);
    }

    @Override
    public final Object decode(Object bytes) throws IoFailureException {
        // A non-array argument throws ClassCastException before any decoding starts.
        return decodeFields((TaggedBytes[]) bytes);
    }
}
