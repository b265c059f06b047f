/*
 * Encodes and decodes a PinChange as a TLV element with tag 17 whose value is itself a TLV list.
 * In that list, tag 1 holds the user UUID digits, tag 5 the old PIN and tag 6 the new PIN, both
 * PINs in BcdCodec's packed form. decodeRecord checks the outer tag, fills two builders through
 * decodeElements and then joins them. encodeRecord writes the three inner elements and wraps the
 * encoded list in tag 17. Only user ID type 1 is handled in either direction.
 */
package app.codec2;

import app.codec3.BufferedCodec;
import app.codec9.ByteCodec;
import codec.impl.DefaultFieldsCodec;
import app.hex.HexUtils;
import codec.base.ElementCodec;
import codec.base.FieldsCodec;
import codec.bytes.ByteString;
import codec.values.DigitCode;
import codec.values.DigitString;
import codec.values.PinChange;
import codec.values.SmallCode;
import codec.values.UserId;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

import java.util.ArrayList;
import java.util.List;

public final class NestedCodec
extends BufferedCodec
implements ElementCodec<PinChange> {

    /**
     * Splits an element's value into TLV elements and joins elements back into bytes; both
     * directions use it.
     */
    protected final FieldsCodec tlvParser = new DefaultFieldsCodec();

    protected final ByteCodec <DigitString> elementCodec = new BcdCodec();

    private PinChange decodeRecord (
        final TaggedBytes codedValue
    )
    throws IoFailureException
    {
        if (codedValue == null)
            throw new IllegalArgumentException("'null' argument");

        final int tag = codedValue.getTag();
        if (tag != 17) {
            throw new IoFailureException("unsupported tag: " + HexUtils.uint8ToHex(tag));
        }
        // The user type is not carried in the bytes, so every decoded record gets CODE_1, which
        // matches the type-1 check in encodeRecord.
        final SmallCode userType = SmallCode.CODE_1;
        final UserId.UserIdBuilder userIdBuilder = new UserId.UserIdBuilder();
        userIdBuilder.setType(userType);

        final PinChange.PinChangeBuilder entryBuilder = new PinChange.PinChangeBuilder();
        try {
            final ByteString data = codedValue.getBytes();
            decodeElements(data, userIdBuilder, entryBuilder);

            // The UserId is built only after all elements have been read, so tag 1 may appear
            // anywhere in the list.
            entryBuilder.setId(userIdBuilder.build());
            return entryBuilder.build();
        } catch (final TransportException | IllegalStateException e) {
            // An IllegalStateException from the builders and any element error are both reported
            // as one IoFailureException that carries the cause's message.
            throw new IoFailureException("invalid value - " + e.getMessage(), e);
        }
    }

    private void decodeElements (
        final ByteString data,
        final UserId.UserIdBuilder userIdBuilder,
        final PinChange.PinChangeBuilder entryBuilder
    )
    throws TransportException
    {
        // Elements are handled in the order they appear. An unknown tag is skipped, and a repeated
        // tag calls the same setter again.
        final TaggedBytes[] elements = tlvParser.read(data);
        for (int i = 0; i < elements.length; ++i) {
            final TaggedBytes element = elements[i];
            try {
                switch (element.getTag()) {
                case 1:
                    userIdBuilder.setUuid(new DigitCode(element.getBytes()));
                    break;

                case 5:
                    entryBuilder.setPinOld(elementCodec.read(element.getBytes()));
                    break;

                case 6:
                    entryBuilder.setPinNew(elementCodec.read(element.getBytes()));
                    break;

                default:
                    // nothing
                }
            } catch (TransportException | RuntimeException e) {
                // The message gives the failing element's tag in hex and its position in the list.
                throw new IoFailureException("failed to decode element"
                    + ", tag: " + HexUtils.uint8ToHex(element.getTag())
                    + ", index: " + i, e);
            }
        }
    }

    private TaggedBytes encodeRecord (
        final PinChange entry
    )
    throws TransportException
    {
        if (entry == null)
            throw new IllegalArgumentException("'null' argument");

        try {
            final SmallCode userType = entry.getId().getType();
            if (userType.getValue() != 1)
                throw new IoFailureException("unsupported user ID type: " + userType);

            final List<TaggedBytes> list = new ArrayList<>();

            final UserId userId = entry.getId();
            list.add(new TaggedBytes(1, userId.getUuid().getData()));

            // The new PIN (tag 6) is written before the old PIN (tag 5). decodeElements matches by
            // tag, so this order does not matter when the bytes are read back.
            final ByteString newBytes = ByteString.wrap(elementCodec.encode(entry.getPinNew()));
            list.add(new TaggedBytes(6, newBytes));

            final ByteString oldBytes = ByteString.wrap(elementCodec.encode(entry.getPinOld()));
            list.add(new TaggedBytes(5, oldBytes));

            final TaggedBytes[] elements = list.toArray(new TaggedBytes[list.size()]);
            final ByteString data = ByteString.copyOf(tlvParser.encode(elements));
            return new TaggedBytes(17, data);
        } catch (final RuntimeException e) {
            throw new TransportException("internal encoding error", e);
        }
    }

    // Encoder
    //
    @Override public final TaggedBytes encode (final PinChange value) throws TransportException {
        return encodeRecord(value);
    }

    // Decoder
    //
    @Override public final PinChange decode (final TaggedBytes codedValue) throws IoFailureException {
        return decodeRecord(codedValue);
    }

    @Override public final boolean accepts (final TaggedBytes codedValue) {
        if (codedValue == null)
            throw new IllegalArgumentException("'null' argument");

        return 17 == codedValue.getTag();
    }
}
