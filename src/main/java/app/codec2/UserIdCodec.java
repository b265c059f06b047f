/*
 * Converts between a UserId and a tagged element whose outer tag carries the user ID type and
 * whose value holds sub-fields: tag 0 for the sub-type and tag 1 for the uuid bytes. tagToType
 * maps outer tags 0 to 5 onto SmallCode.CODE_0 to CODE_5 and is shared by decode and accepts,
 * while encodeUserId takes the tag from the type's value. Decoding fills a UserId builder, and
 * encoding writes the sub-type only when one is present.
 */
package app.codec2;

import app.codec3.BufferedCodec;
import app.codec9.ByteCodec;
import app.hex.HexUtils;
import codec.base.ElementCodec;
import codec.base.FieldsCodec;
import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec.values.Code8;
import codec.values.DigitCode;
import codec.values.SmallCode;
import codec.values.UserId;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

/**
 * User ID fields codec.
 *
 */
public final class UserIdCodec extends BufferedCodec implements ElementCodec {

    protected final FieldsCodec tlvEncoder = new DefaultFieldsCodec();
    protected final ByteCodec<Code8> idCodec = new IdCodec();


    public UserIdCodec() {
        super();
    }


    /**
     * A tag outside 0 to 5 fails in tagToType before the try block. Its IoFailureException
     * therefore carries the "unsupported tag" message without the "invalid value" prefix.
     */
    private UserId decodeUserId(final TaggedBytes data) throws IoFailureException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        SmallCode type = tagToType(data.getTag());
        UserId.UserIdBuilder builder = new UserId.UserIdBuilder();
        builder.setType(type);
        try {
            TaggedBytes[] fields = tlvEncoder.read(data.getBytes());
            // Sub-field order does not matter, a repeated tag calls the setter again, and unknown
            // tags are skipped. Neither sub-field is checked for presence here.
            for (int i = 0; i < fields.length; ++i) {
                TaggedBytes field = fields[i];
                try {
                    switch(field.getTag()) {
                        case 0:
                            builder.setSubType(idCodec.read(field.getBytes()));
                            break;
                        case 1:
                            builder.setUuid(new DigitCode(field.getBytes()));
                            break;
                        default:
                            break;
                    }
                }
                catch(TransportException | RuntimeException x) {
                    throw new IoFailureException("failed to decode element, tag: " + HexUtils.uint8ToHex(field.getTag()) + ", index: " + i, x);
                }
            }
            // Any rule on missing fields is left to build(). If it throws IllegalStateException,
            // the catch below turns that into IoFailureException.
            return builder.build();
        }
        catch(TransportException | IllegalStateException x) {
            throw new IoFailureException("invalid value - " + x.getMessage(), x);
        }
    }

    /**
     * A static lookup with no state. For example, tag 4 gives SmallCode.CODE_4, and tag 6 throws.
     */
    private static SmallCode tagToType(final int tag) throws IoFailureException {
        SmallCode type;
        switch(tag) {
            case 2:
                type = SmallCode.CODE_2;
                break;
            case 3:
                type = SmallCode.CODE_3;
                break;
            case 4:
                type = SmallCode.CODE_4;
                break;
            case 5:
                type = SmallCode.CODE_5;
                break;
            case 0:
                type = SmallCode.CODE_0;
                break;
            case 1:
                type = SmallCode.CODE_1;
                break;
            default:
                throw new IoFailureException("unsupported tag: " + HexUtils.uint8ToHex(tag));
        }
        return type;
    }

    private TaggedBytes encodeUserId(final UserId data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            int tag;
            SmallCode type = data.getType();
            // The tag equals the type's numeric value for values 0 to 5. Any other value throws
            // IoFailureException naming the type.
            switch(type.getValue()) {
                case 0:
                    tag = 0;
                    break;
                case 1:
                    tag = 1;
                    break;
                case 2:
                    tag = 2;
                    break;
                case 3:
                    tag = 3;
                    break;
                case 4:
                    tag = 4;
                    break;
                case 5:
                    tag = 5;
                    break;
                default:
                    throw new IoFailureException("unsupported user ID type: " + type);
            }
            // A null uuid throws NullPointerException here, which the catch turns into
            // TransportException.
            TaggedBytes uuidField = new TaggedBytes(1, data.getUuid().getData());
            TaggedBytes[] fields;
            // Unlike CompositeCodec, a missing sub-type is left out rather than defaulted, so the
            // element then holds only the uuid sub-field. When present, the sub-type comes first.
            if (data.hasSubType()) {
                Code8 param = data.getSubType();
                ByteString value = ByteString.wrap(idCodec.encode(param));
                fields = new TaggedBytes[] {
                    new TaggedBytes(0, value), uuidField
                };
            }
            else {
                fields = new TaggedBytes[] { uuidField };
            }
            ByteString value = ByteString.copyOf(tlvEncoder.encode(fields));
            return new TaggedBytes(tag, value);
        }
        catch(RuntimeException x) {
            throw new TransportException("internal encoding error", x);
        }
    }


    @Override
    public final Object encode(final Object value) throws TransportException {
        return encodeUserId((UserId) value);
    }

    @Override
    public final Object decode(final Object value) throws IoFailureException {
        return decodeUserId((TaggedBytes) value);
    }

    /**
     * Answers true exactly for tags 0 to 5, by calling tagToType and treating its exception as a
     * rejection.
     */
    @Override
    public final boolean accepts(final TaggedBytes element) {
        if (element == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            tagToType(element.getTag());
            return true;
        }
        catch(IoFailureException x) {
            return false;
        }
    }

} // end public final class UserIdCodec extends BufferedCodec implements ElementCodec
