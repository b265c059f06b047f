/*
 * Converts between a Limits object and an array of tagged elements, one element per limit, each
 * value being an integer encoded by ShortCodec. Decoding walks the array and routes each known tag
 * to its builder setter before building. Encoding emits an element only for each limit that is
 * present. Tags 32 to 37 are used, with limit1 on 32 and limit0 on 33, as the table in the decoder
 * shows.
 */
package app.codec2;

import app.codec9.ByteCodec;
import app.hex.HexUtils;
import codec.base.MultiCodec;
import codec.bytes.ByteString;
import codec.primitive.ShortCodec;
import codec.values.Limits;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;
import java.util.ArrayList;
import java.util.List;

/**
 * Limits codec: integer values carried in tagged elements.
 *
 */
public final class IntTagCodec implements MultiCodec {

    /**
     * Reads and writes every limit value, so it alone decides the byte layout of each value.
     */
    protected final ByteCodec<Integer> intCodec = new ShortCodec();


    public IntTagCodec() {
        super();
    }


    /**
     * The elements array must not be null. A null entry inside it throws IoFailureException with
     * its index instead.
     */
    private Limits decodeInts(final TaggedBytes[] elements) throws IoFailureException {
        if (elements == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        Limits.LimitsBuilder builder = new Limits.LimitsBuilder();
        for (int i = 0; i < elements.length; ++i) {
            TaggedBytes element = elements[i];
            if (element == null) {
                throw new IoFailureException("'null' elemement at index: " + i);
            }
            try {
                ByteString value = element.getBytes();
                // Element order does not matter, and a repeated tag calls the same setter again.
                switch(element.getTag()) {
                    /*
                    TAG    Values
                    0x20    limit1
                    0x21    limit0
                    0x22    limit2
                    0x23    limit3
                    0x24    limit4
                    0x25    limit5
                    */
                    case 33:
                        builder.setLimit0(intCodec.read(value));
                        break;
                    case 32:
                        builder.setLimit1(intCodec.read(value));
                        break;
                    case 34:
                        builder.setLimit2(intCodec.read(value));
                        break;
                    case 35:
                        builder.setLimit3(intCodec.read(value));
                        break;
                    case 36:
                        builder.setLimit4(intCodec.read(value));
                        break;
                    case 37:
                        builder.setLimit5(intCodec.read(value));
                        break;
                    // Unknown tags are skipped without error.
                    default:
                        continue;
                }
            }
            catch(TransportException | RuntimeException x) {
                throw new IoFailureException("failed to decode element, tag: " + HexUtils.uint8ToHex(element.getTag()) + ", index: " + i, x);
            }
        }
        // Only the limits whose tags appeared are set. For example, elements with tags 33 and 37
        // set only limit0 and limit5.
        return builder.build();
    }


    private TaggedBytes[] encodeInts(final Limits data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Encoded elements come out in ascending tag order from 32 to 37, however they were
        // decoded. For example, Limits with only limit0 and limit3 give tags 33 then 35.
        List<TaggedBytes> fields = new ArrayList<TaggedBytes>();
        try {
            if (data.hasLimit1()) {
                int param = data.getLimit1();
                ByteString value = ByteString.wrap(intCodec.encode(param));
                fields.add(new TaggedBytes(32, value));
            }
            if (data.hasLimit0()) {
                int param = data.getLimit0();
                ByteString value = ByteString.wrap(intCodec.encode(param));
                fields.add(new TaggedBytes(33, value));
            }
            if (data.hasLimit2()) {
                int param = data.getLimit2();
                ByteString value = ByteString.wrap(intCodec.encode(param));
                fields.add(new TaggedBytes(34, value));
            }
            if (data.hasLimit3()) {
                int param = data.getLimit3();
                ByteString value = ByteString.wrap(intCodec.encode(param));
                fields.add(new TaggedBytes(35, value));
            }
            if (data.hasLimit4()) {
                int param = data.getLimit4();
                ByteString value = ByteString.wrap(intCodec.encode(param));
                fields.add(new TaggedBytes(36, value));
            }
            if (data.hasLimit5()) {
                int param = data.getLimit5();
                ByteString value = ByteString.wrap(intCodec.encode(param));
                fields.add(new TaggedBytes(37, value));
            }
        }
        catch(RuntimeException x) {
            throw new TransportException("internal encoding error", x);
        }
        // A Limits with no limits set encodes to an empty array rather than null.
        return fields.isEmpty() ? new TaggedBytes[0] : fields.toArray(new TaggedBytes[fields.size()]);
    }


    @Override
    public final Object encode(final Object value) throws TransportException {
        return encodeInts((Limits) value);
    }

    @Override
    public final Object decode(final Object value) throws IoFailureException {
        return decodeInts((TaggedBytes[]) value);
    }

} // end public final class IntTagCodec implements MultiCodec
