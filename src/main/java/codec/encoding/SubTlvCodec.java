/*
 * Converts a StatusInfo record to and from an array of TaggedBytes. Tag 0x01 carries the feature
 * level, encoded by the fixed two-byte ValueCodec, and tag 0x10 carries the info payload, wrapped
 * in a ZoneRule. Decoding walks the array and passes the tags it recognises to a StatusInfo
 * builder, ignoring every other tag. Encoding adds a tag only for the fields the record reports as
 * present, so a record with neither field yields an empty array.
 */
package codec.encoding;

import app.codec9.ByteCodec;
import app.device.StatusInfo;
import app.device.Uint16;
import app.hex.HexUtils;
import codec.base.MultiCodec;
import codec.bytes.ByteString;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;
import time.zone.ZoneRule;

import java.util.ArrayList;
import java.util.List;

public final class SubTlvCodec implements MultiCodec {

    /**
     * The same fixed two-byte codec that TlvCodec uses for its tag 0x06.
     */
    protected final ByteCodec<Uint16> valueCodec = new ValueCodec();

    private StatusInfo decode(TaggedBytes[] tags) throws IoFailureException {
        // Check the arguments
        if (tags == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Initialize internal state
        StatusInfo.StatusInfoBuilder builder = new StatusInfo.StatusInfoBuilder();
        ByteString bytes = null;
        TaggedBytes tag  = null;

        // Decode all the TLV tags extracted from the raw source
        for (int i = 0; i < tags.length; i++) {
            tag = tags[i];
            // A null element stops decoding at once, and the message gives its index.
            if (tag == null) {
                throw new IoFailureException("'null' elemement at index: " + String.valueOf(i));/*NON-NLS*/
            }
            try {
                switch (tag.getTag()) {
                    case 0x01: {
                        bytes = tag.getBytes();
                        builder.withFeatureLevel(this.valueCodec.read(bytes));
                        break;
                    }
                    case 0x10: {
                        bytes = tag.getBytes();
                        // An empty payload maps to the shared ZoneRule.EMPTY instead of building a
                        // ZoneRule over zero bytes.
                        builder.withInfo((bytes.length() == 0 ? ZoneRule.EMPTY : new ZoneRule(bytes)));
                        break;
                    }
                    default:
                        break;
                }
            }

            // Wrap decoding failures with the tag and index of the element
            catch (TransportException | RuntimeException ex) {
                // A TransportException or RuntimeException raised while reading one tag is
                // rethrown with that tag in hex and its index, so callers of decode see only
                // IoFailureException.
                throw new IoFailureException("failed to decode element, tag: " + HexUtils.uint8ToHex(tag.getTag()) + ", index: " + i, ex);
            }
        }

        // Get the result of record processing
        return builder.build();
    }


    // ++++ Encoding ++++

    /*
     * Encode a complex 'FL' data with specified 'data' object
     */
    private TaggedBytes encodeValue(Uint16 data) throws IoFailureException {
        try {
            // The ValueCodec bytes become the 0x01 payload, and a TransportException from the
            // codec is reported as IoFailureException.
            ByteString bytes = ByteString.wrap(this.valueCodec.encode(data));
            return new TaggedBytes(0x01, bytes);
        }
        catch (TransportException ex) {
            throw new IoFailureException("failed to encode FL", ex);/*NON-NLS*/
        }
    }

    /*
     * Create a corresponding data unit by the 'request' argument
     */
    private TaggedBytes[] encode(StatusInfo request) throws TransportException {
        // Check the arguments
        if (request == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Initialize the internal state
        List<TaggedBytes> list = new ArrayList<>();
        ZoneRule object = null;

        try {
            // Prepare data tags
            if (request.hasFeatureLevel()) {
                list.add(encodeValue(request.getFeatureLevel()));
            }
            if (request.hasInfo()) {
                object = request.getInfo();
                // The ZoneRule's data is written as the 0x10 payload without further encoding,
                // which is the reverse of the decode path.
                list.add(new TaggedBytes(0x10, object.getData()));
            }
        }
        catch (RuntimeException ex) {
            // Runtime failures while reading the record's fields are rethrown as
            // TransportException.
            throw new TransportException("internal encoding error", ex);/*NON-NLS*/
        }

        // Create a response
        return (list.isEmpty() ? new TaggedBytes[] {} : list.toArray(new TaggedBytes[list.size()]));
    }

    // ++++ Basic ++++

    @Override
    public final Object encode(Object object) throws TransportException {
        // The cast throws ClassCastException for anything but a StatusInfo, while null passes the
        // cast and reaches the IllegalArgumentException check.
        return encode((StatusInfo) object);
    }
    @Override
    public final Object decode(Object object) throws IoFailureException {
        return decode((TaggedBytes[]) object);
    }
}
