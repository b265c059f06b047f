/*
 * Converts a CodedLevel to and from a TLV element tagged 0x90 whose value holds nested child
 * elements. Encoding turns the code and level into children tagged 0x01 and 0x02 through
 * AsciiStringCodec and IntegerCodec, packs them with the FieldsCodec and wraps the result in tag
 * 0x90. Decoding checks the outer tag, splits the value into children, routes each child by tag to
 * the same two codecs and requires both. Decoding failures surface as IoFailureException, while
 * runtime failures during encoding become TransportException.
 */
package codec2;

import access.CodedLevel;
import access.DeviceCode;
import access.Level;
import codec.impl.DefaultFieldsCodec;
import app.hex.HexUtils;
import codec.base.ElementCodec;
import codec.base.FieldsCodec;
import codec.bytes.ByteString;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;

public final class TlvCodec implements ElementCodec {

    protected final FieldsCodec tlvEncoder = new DefaultFieldsCodec();

    protected final ElementCodec<DeviceCode> stringCodec = new AsciiStringCodec();
    protected final ElementCodec<Level> integerCodec = new IntegerCodec();

    /**
     * @throws IoFailureException
     * @throws IllegalArgumentException if {@code tlv} is {@code null}
     */
    private CodedLevel decodeTlv(TaggedBytes tlv) throws IoFailureException {
        if (tlv == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        int tag = tlv.getTag();

        // Any outer tag other than 0x90 is rejected before the value is parsed, which matches what
        // accepts reports.
        if (tag != 0x90) {
            throw new IoFailureException("unsupported tag: " + HexUtils.uint8ToHex(tlv.getTag()));
        }

        try {
            return decodeChildren(tlvEncoder.read(tlv.getBytes()));
        } catch (TransportException|RuntimeException e) {
            throw new IoFailureException("invalid value - " + e.getMessage(), e);
        }
    }

    private CodedLevel decodeChildren(TaggedBytes[] children) throws IoFailureException
    {
        DeviceCode code = null;
        Level level = null;

        // Children are matched by tag alone: unknown tags are skipped and a repeated tag keeps the
        // later value, so child order does not matter.
        for (int i = 0; i < children.length; ++i) {
            TaggedBytes child = children[i];

            try {
                switch (child.getTag()) {
                    case 0x01: {
                        code = stringCodec.decode(child);
                        break;
                    }
                    case 0x02: {
                        level = integerCodec.decode(child);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } catch (TransportException|RuntimeException e) {
                // The index is the child's position, so for tags 01, 05, 02 a failure on the 02
                // child reports index 2.
                throw new IoFailureException("failed to decode element"
                        + ", tag: " + HexUtils.uint8ToHex(child.getTag()) + ", index: " + i, e);
            }
        }

        // Both children must appear; the code is checked first, so a value with neither child
        // reports tag 0x01 as missing.
        if (code == null) {
            throw new IoFailureException("mandatory sub-TLV missing: "
                    + HexUtils.uint8ToHex(0x01));
        }

        if (level == null) {
            throw new IoFailureException("mandatory sub-TLV missing: "
                    + HexUtils.uint8ToHex(0x02));
        }

        return new CodedLevel(code, level);
    }

    /**
     * @throws TransportException
     * @throws IllegalArgumentException if {@code state} is {@code null}
     */
    private TaggedBytes encodeTlv(CodedLevel state) throws TransportException {

        if (state == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        try {
            // Children are written code first, then level, though decoding accepts either order.
            TaggedBytes[] children = {
                    stringCodec.encode(state.getCode()),
                    integerCodec.encode(state.getLevel()),
            };

            ByteString encoded = ByteString.copyOf(tlvEncoder.encode(children));

            return new TaggedBytes(0x90, encoded);
        } catch (RuntimeException e) {
            throw new TransportException("internal encoding error", e);
        }
    }

    @Override
    public final boolean accepts(TaggedBytes tagged) {
        // A null argument throws IllegalArgumentException instead of returning false; only tag
        // 0x90 is accepted.
        if (tagged == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        return 0x90 == tagged.getTag();
    }

    /**
     * @throws TransportException
     * @throws IllegalArgumentException if {@code entity} is {@code null}
     */
    @Override
    public final TaggedBytes encode(Object entity) throws TransportException {
        return encodeTlv((CodedLevel) entity);
    }

    /**
     * @throws IoFailureException
     * @throws IllegalArgumentException if {@code entity} is {@code null}
     */
    @Override
    public final CodedLevel decode(Object entity) throws IoFailureException {
        return decodeTlv((TaggedBytes) entity);
    }
}
