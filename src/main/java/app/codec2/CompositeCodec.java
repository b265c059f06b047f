/*
 * Converts between a KeyIdentity and one tagged element with tag 27 whose value holds nested
 * sub-fields: tag 0 for the sub-type, tag 1 for the uuid bytes and tag 11 for the state
 * descriptor. Decoding checks the outer tag, splits the value with tlvEncoder, hands each
 * sub-field to its codec and then builds a UserId and a KeyIdentity. Encoding runs the same codecs
 * the other way and wraps the joined sub-fields. The three codec fields are created once per
 * instance and serve both directions.
 */
package app.codec2;

import app.codec3.BufferedCodec;
import app.codec9.ByteCodec;
import app.hex.HexUtils;
import app.wifi.element.StateCode;
import codec.base.ElementCodec;
import codec.base.FieldsCodec;
import codec.bytes.ByteString;
import codec.state.StateCodec;
import codec.impl.DefaultFieldsCodec;
import codec.values.Code8;
import codec.values.DigitCode;
import codec.values.KeyIdentity;
import codec.values.SmallCode;
import codec.values.UserId;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

/**
 * Key identity codec: user ID fields with a state descriptor.
 *
 */
public final class CompositeCodec extends BufferedCodec implements ElementCodec {

    protected final FieldsCodec tlvEncoder = new DefaultFieldsCodec();
    protected final ByteCodec<Code8> idCodec = new IdCodec();
    protected final ByteCodec<StateCode> descCodec = new StateCodec();


    public CompositeCodec() {
        super();
    }


    /**
     * Null input throws IllegalArgumentException, and any other outer tag throws
     * IoFailureException naming the tag in hex. A TransportException or IllegalStateException from
     * parsing is rethrown as IoFailureException with an "invalid value" prefix.
     */
    private KeyIdentity decodeComposite(final TaggedBytes field) throws IoFailureException {
        if (field == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (27 != field.getTag()) throw new IoFailureException("unsupported tag: " + HexUtils.uint8ToHex(field.getTag()));
        try {
            return parseComposite(field.getBytes());
        }
        catch(TransportException | IllegalStateException x) {
            throw new IoFailureException("invalid value - " + x.getMessage(), x);
        }
    }


    private KeyIdentity parseComposite(final ByteString data) throws TransportException {
        TaggedBytes[] fields = tlvEncoder.read(data);
        Code8 subType = null;
        DigitCode uuid = null;
        StateCode desc = null;
        // Sub-fields may come in any order; a repeated tag overwrites the earlier value, and
        // unknown tags are skipped.
        for (int i = 0; i < fields.length; ++i) {
            TaggedBytes field = fields[i];
            try {
                switch(field.getTag()) {
                    case 0:
                        subType = idCodec.read(field.getBytes());
                        break;
                    case 1:
                        uuid = new DigitCode(field.getBytes());
                        break;
                    case 11:
                        desc = descCodec.read(field.getBytes());
                        break;
                    default:
                        break;
                }
            }
            catch(TransportException | RuntimeException x) {
                throw new IoFailureException("failed to decode element, tag: " + HexUtils.uint8ToHex(field.getTag()) + ", index: " + i, x);
            }
        }
        // All three sub-fields are required. The uuid is checked first, so input missing both the
        // uuid and the sub-type reports tag 1.
        if (uuid == null) {
            throw new IoFailureException("mandatory sub-TLV missing: " + HexUtils.uint8ToHex(1));
        }
        if (subType == null) {
            throw new IoFailureException("mandatory sub-TLV missing: " + HexUtils.uint8ToHex(0));
        }
        if (desc == null) {
            throw new IoFailureException("mandatory sub-TLV missing: " + HexUtils.uint8ToHex(11));
        }
        // The user ID type is not carried on the wire, so every decoded identity gets
        // SmallCode.CODE_1 whatever type was encoded.
        UserId userId = new UserId.UserIdBuilder().setType(SmallCode.CODE_1).setSubType(subType).setUuid(uuid).build();
        KeyIdentity keyIdentity = new KeyIdentity(userId, desc);
        return keyIdentity;
    }

    private TaggedBytes encodeComposite(final KeyIdentity data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            UserId userId = data.getUserId();
            TaggedBytes uuidField = new TaggedBytes(1, userId.getUuid().getData());
            // A UserId without a sub-type is written with Code8.CODE_16. Decoding that element
            // gives back a UserId whose sub-type is present and equal to CODE_16.
            Code8 param = userId.hasSubType() ? userId.getSubType() : Code8.CODE_16;
            TaggedBytes subTypeField = new TaggedBytes(0, ByteString.wrap(idCodec.encode(param)));
            StateCode desc = data.getKey();
            TaggedBytes descField = new TaggedBytes(11, ByteString.wrap(descCodec.encode(desc)));
            // Sub-fields are always written in the order 0, 1, 11.
            TaggedBytes[] fields = new TaggedBytes[] {
                    subTypeField,
                    uuidField,
                    descField,
            };
            ByteString value = ByteString.copyOf(tlvEncoder.encode(fields));
            return new TaggedBytes(27, value);
        }
        catch(RuntimeException x) {
            throw new TransportException("internal encoding error", x);
        }
    }


    @Override
    public final Object encode(final Object value) throws TransportException {
        return encodeComposite((KeyIdentity) value);
    }

    @Override
    public final Object decode(final Object value) throws IoFailureException {
        return decodeComposite((TaggedBytes) value);
    }

    /**
     * Only the tag is checked, so an element accepted here can still fail in decode when its
     * sub-fields are malformed or incomplete.
     */
    @Override
    public final boolean accepts(final TaggedBytes element) {
        if (element == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return 27 == element.getTag();
    }

} // end public final class CompositeCodec extends BufferedCodec implements ElementCodec
