/*
 * Converts between a SpecArray of TaggedBytes and a Group of Descriptor values, handing each
 * element to the injected ElementCodec. The Object-typed methods cast and delegate to private
 * typed overloads, which reject null and wrap stray runtime exceptions in TransportException. The
 * per-entry loops report the failing index in an IoFailureException. Decoding may drop entries and
 * records how many it dropped, while encoding keeps every entry.
 */
package app.tlv;

import app.codec9.Codec;
import codec.base.ElementCodec;
import codec7.TaggedBytes;
import dpvalue.Descriptor;
import dpvalue.Group;
import dpvalue.SpecArray;
import error2.IoFailureException;
import error2.TransportException;
import java.util.ArrayList;
import java.util.List;

/* data::Descriptor list codec */
public final class DataListCodec implements Codec, ParamCodec {

    /**
     * The converter is required because both directions call it for every entry, so null is
     * rejected once here instead of failing per element later.
     */
    public DataListCodec(final ElementCodec<Descriptor> dataConverter) {

        if (dataConverter == null) throw new IllegalArgumentException("'null' argument");

        this.dataConverter = dataConverter;
    }

    @Override
    public final Object decode(final Object encoded) throws TransportException {
        // An argument that is not a SpecArray fails this cast with ClassCastException before the
        // typed overload's try block runs, so it is not wrapped in TransportException.
        return decode((SpecArray)encoded);
    }

    @Override
    public final Object encode(final Object entity) throws TransportException {
        return encode((Group)entity);
    }

    private Group decode(final SpecArray encoded) throws TransportException {
        // The null check sits outside the try, so a null array surfaces as
        // IllegalArgumentException rather than as TransportException.
        if (encoded == null) throw new IllegalArgumentException("'null' argument");

        try {
            return decodeList(encoded);
        } catch(RuntimeException cause) {
            throw new TransportException("internal decoding error", cause);
        }
    }

    private Group decodeList(final SpecArray list) throws IoFailureException {

        // Counts entries that the converter rejects or decodes to null. They are left out of the
        // items, but their number goes into the Group. Example: for entries [a, b, c] where b is
        // not accepted, the result holds two descriptors with a skip count of 1.
        int skip = 0;

        final Descriptor[] items;
        final TaggedBytes[] encoded = list.getItems();

        if (encoded.length == 0) {
            items = new Descriptor[0];
        } else {
            final List<Descriptor> params = new ArrayList<>(encoded.length);

            for(int i = 0; i < encoded.length; ++i) {
                try {
                    final TaggedBytes item = encoded[i];

                    // A null slot throws inside the try, so it is reported as an
                    // IoFailureException naming this index instead of being counted as skipped.
                    if (item == null) throw new IllegalArgumentException("'null' argument");

                    final Descriptor param;

                    if (dataConverter.accepts(item)) {
                        param = dataConverter.decode(item);
                    } else param = null;

                    if (param == null) {
                        ++skip;
                    } else params.add(param);

                } catch(RuntimeException|TransportException cause) {
                    throw new IoFailureException("failed to decode entry at index: " + i + " - " + cause.getMessage(), cause);
                }
            }

            items = params.toArray(new Descriptor[params.size()]);
        }

        return new Group(items, skip, list.getLength());
    }

    private SpecArray encode(final Group entity) throws TransportException {
        if (entity == null) throw new IllegalArgumentException("'null' argument");

        try {
            return encodeList(entity);
        } catch(RuntimeException cause) {
            throw new TransportException("internal encoding error", cause);
        }
    }

    private SpecArray encodeList(final Group list) throws IoFailureException {

        final Descriptor[] params = list.getItems();
        final TaggedBytes[] encoded = new TaggedBytes[params.length];

        // Output slots match input positions one to one, and the first entry that fails aborts the
        // whole encode.
        for(int i = 0; i < params.length; ++i) {
            try {
                encoded[i] = dataConverter.encode(params[i]);
            } catch(RuntimeException|TransportException cause) {
                throw new IoFailureException("failed to encode entry at index: " + i + " - " + cause.getMessage(), cause);
            }
        }

        return new SpecArray(encoded, list.getStart());
    }

    /**
     * Shared by decode and encode, and never null after construction.
     */
    protected final ElementCodec<Descriptor> dataConverter;
}
