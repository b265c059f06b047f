/*
 * Encodes and decodes a CardIdentity as a TLV element with tag 26 whose value is a TLV list: the
 * user UUID under tag 1 and a credential DataBlock under tag 10. The tag 10 value is a further TLV
 * list, which tlvParser splits and subCodec turns into a DataBlock, and the reverse happens on
 * encoding. Decoding requires both inner tags and always produces a user ID of type CODE_4.
 */
package app.codec2;

import app.codec.tlv.ItemCodec;
import codec.impl.DefaultFieldsCodec;
import app.codec3.BufferedCodec;
import app.hex.HexUtils;
import app.protocol.template.DataBlock;
import codec.base.ElementCodec;
import codec.base.FieldsCodec;
import codec.base.MultiCodec;
import codec.bytes.ByteString;
import codec.values.CardIdentity;
import codec.values.DigitCode;
import codec.values.SmallCode;
import codec.values.UserId;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

public final class PairRecordCodec
extends BufferedCodec
implements ElementCodec<CardIdentity> {

    protected final FieldsCodec tlvParser = new DefaultFieldsCodec();

    /**
     * Converts between a DataBlock and the array of TLV elements nested inside tag 10.
     */
    protected final MultiCodec <DataBlock> subCodec = new ItemCodec();

    private CardIdentity decodeSubRecord (
        final TaggedBytes codedValue
    )
    throws IoFailureException
    {
        if (codedValue == null)
            throw new IllegalArgumentException("'null' argument");

        if (codedValue.getTag() != 26)
            throw new IoFailureException("unsupported tag: " + HexUtils.uint8ToHex(codedValue.getTag()));

        try {
            final ByteString data = codedValue.getBytes();
            return decodeElements(data);
        } catch (final TransportException | IllegalStateException e) {
            // Transport errors and builder errors from the inner elements are rethrown as
            // IoFailureException with the original message.
            throw new IoFailureException("invalid value - " + e.getMessage(), e);
        }
    }

    private CardIdentity decodeElements (
        final ByteString data
    )
    throws TransportException
    {
        // uuid and entry start as null so the checks after the loop can detect a missing tag. If a
        // tag repeats, its last occurrence wins.
        final TaggedBytes[] elements = tlvParser.read(data);
        DigitCode uuid = null;
        DataBlock entry = null;

        for (int i = 0; i < elements.length; ++i) {
            final TaggedBytes element = elements[i];
            try {
                switch (element.getTag()) {
                case 1:
                    uuid = new DigitCode(element.getBytes());
                    break;

                case 10:
                    {
                        // The tag 10 value is parsed as its own TLV list before subCodec sees it,
                        // so two levels of nesting are decoded here.
                        final TaggedBytes[] subs = tlvParser.read(element.getBytes());
                        entry = subCodec.decode(subs);
                    }
                    break;

                default:
                    // ignore anything else
                }
            } catch (TransportException | RuntimeException e) {
                throw new IoFailureException("failed to decode element"
                    + ", tag: " + HexUtils.uint8ToHex(element.getTag())
                    + ", index: " + i, e);
            }
        }
        // A missing mandatory tag fails with that tag in hex. For example, a list holding only tag
        // 1 is rejected for tag 10.
        if (uuid == null)
            throw new IoFailureException("mandatory sub-TLV missing: " + HexUtils.uint8ToHex(1));
        if (entry == null)
            throw new IoFailureException("mandatory sub-TLV missing: " + HexUtils.uint8ToHex(10));

        // The type is not encoded in the bytes; decoding sets it to CODE_4.
        final UserId userId = new UserId.UserIdBuilder()
            .setType(SmallCode.CODE_4)
            .setUuid(uuid)
            .build();

        return new CardIdentity(userId, entry);
    }

    private TaggedBytes encodeSubRecord (
        final CardIdentity value
    )
    throws TransportException
    {
        if (value == null)
            throw new IllegalArgumentException("'null' argument");

        try {
            final UserId userId = value.getUserId();
            // The user type is not written; only the UUID and the credential reach the output.
            final TaggedBytes uuidElement = new TaggedBytes(1, userId.getUuid().getData());

            final DataBlock entry = value.getCredential();
            final TaggedBytes[] subs = subCodec.encode(entry);
            // The credential's sub-elements are first serialised to bytes, which then become the
            // value of tag 10 in the outer list.
            final ByteString subBytes = ByteString.wrap(tlvParser.encode(subs));
            final TaggedBytes subElement = new TaggedBytes(10, subBytes);

            final TaggedBytes[] elements = new TaggedBytes[] {
                uuidElement,
                subElement
            };
            final ByteString data = ByteString.copyOf(tlvParser.encode(elements));
            return new TaggedBytes(26, data);
        } catch (final RuntimeException e) {
            throw new TransportException("internal encoding error", e);
        }
    }

    // Encoder
    //
    @Override public final TaggedBytes encode (final CardIdentity value) throws TransportException {
        return encodeSubRecord(value);
    }

    // Decoder
    //
    @Override public final CardIdentity decode (final TaggedBytes codedValue) throws IoFailureException {
        return decodeSubRecord(codedValue);
    }

    @Override public final boolean accepts (final TaggedBytes codedValue) {
        if (codedValue == null)
            throw new IllegalArgumentException("'null' argument");

        return 26 == codedValue.getTag();
    }
}
