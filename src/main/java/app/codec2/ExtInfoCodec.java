/*
 * Converts between CardOptions and a tagged element with tag 17 whose value is a list of
 * sub-fields: tag 3 for the mode, tag 5 for the code, tag 7 for the flags and tag 2 for the name.
 * Decoding checks the tag, feeds every sub-field into a CardOptions builder through its codec and
 * builds the result. Encoding reads the options back out, runs the same codecs and joins the
 * sub-fields with tlvEncoder.
 */
package app.codec2;

import app.codec3.BufferedCodec;
import app.codec9.ByteCodec;
import app.hex.HexUtils;
import codec.base.ElementCodec;
import codec.base.FieldsCodec;
import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec.values.BitFlags8;
import codec.values.BitMask;
import codec.values.CardOptions;
import codec.values.DigitString;
import codec.values.TextValue;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;
import java.util.ArrayList;
import java.util.List;

/**
 * Card options data is represented as extended information.
 *
 */
public final class ExtInfoCodec extends BufferedCodec implements ElementCodec {

    protected final FieldsCodec tlvEncoder = new DefaultFieldsCodec();
    protected final ByteCodec<DigitString> certCodec = new BcdCodec();
    protected final ByteCodec<BitMask> keyCodec = new CounterCodec();
    protected final ByteCodec<BitFlags8> nameCodec = new UnsignedIntCodec();


    public ExtInfoCodec() {
        super();
    }


    /**
     * Null input throws IllegalArgumentException, and a tag other than 17 throws
     * IoFailureException. A TransportException or IllegalStateException from decoding or from
     * build() is rethrown as IoFailureException with an "invalid value" prefix.
     */
    private CardOptions decodeExtInfo(final TaggedBytes data) throws IoFailureException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (17 != data.getTag()) throw new IoFailureException("invalid tag: " + HexUtils.uint8ToHex(data.getTag()));
        CardOptions.CardOptionsBuilder builder = new CardOptions.CardOptionsBuilder();
        try {
            decodeElements(data.getBytes(), builder);
            return builder.build();
        }
        catch(TransportException | IllegalStateException x) {
            throw new IoFailureException("invalid value - " + x.getMessage(), x);
        }
    }


    /**
     * Fills the caller's builder in place. Sub-field order does not matter, a repeated tag calls
     * the same setter again, and unknown tags are ignored.
     */
    private void decodeElements(final ByteString data, final CardOptions.CardOptionsBuilder builder) throws TransportException {
        TaggedBytes[] fields = tlvEncoder.read(data);
        for (int i = 0; i < fields.length; ++i) {
            TaggedBytes field = fields[i];
            try {
                switch(field.getTag()) {
                    case 5:
                        builder.setCode(certCodec.read(field.getBytes()));
                        break;
                    case 7:
                        builder.setFlags(keyCodec.read(field.getBytes()));
                        break;
                    case 3:
                        builder.setMode(nameCodec.read(field.getBytes()));
                        break;
                    case 2:
                        // The name is taken from the raw bytes, without a codec.
                        builder.setName(new TextValue(field.getBytes()));
                        break;
                    default:
                        break;
                }
            }
            catch(TransportException | RuntimeException x) {
                throw new IoFailureException("failed to decode element, tag: " + HexUtils.uint8ToHex(field.getTag()) + ", index: " + i, x);
            }
        }
    }

    private TaggedBytes encodeExtInfo(final CardOptions data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            List<TaggedBytes> fields = new ArrayList<TaggedBytes>();
            // The mode is written unconditionally and first, so it is the one sub-field every
            // encoded element has. The code, flags and name follow only when present, giving the
            // order 3, 5, 7, 2.
            ByteString value = ByteString.wrap(nameCodec.encode(data.getMode()));
            fields.add(new TaggedBytes(3, value));
            if (data.hasCode()) {
                value = ByteString.wrap(certCodec.encode(data.getCode()));
                fields.add(new TaggedBytes(5, value));
            }
            if (data.hasFlags()) {
                value = ByteString.wrap(keyCodec.encode(data.getFlags()));
                fields.add(new TaggedBytes(7, value));
            }
            if (data.hasName()) {
                fields.add(new TaggedBytes(2, data.getName().getBytes2()));
            }
            TaggedBytes[] fieldArray = fields.toArray(new TaggedBytes[fields.size()]);
            value = ByteString.copyOf(tlvEncoder.encode(fieldArray));
            return new TaggedBytes(17, value);
        }
        catch(RuntimeException x) {
            throw new TransportException("internal encoding error", x);
        }
    }


    @Override
    public final Object encode(final Object value) throws TransportException {
        return encodeExtInfo((CardOptions) value);
    }

    @Override
    public final Object decode(final Object value) throws IoFailureException {
        return decodeExtInfo((TaggedBytes) value);
    }

    /**
     * Accepts by tag alone; sub-field content is checked only by decode.
     */
    @Override
    public final boolean accepts(final TaggedBytes element) {
        if (element == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return 17 == element.getTag();
    }

} // end public final class ExtInfoCodec extends BufferedCodec implements ElementCodec
