/*
 * Converts between a SpecArray of TaggedBytes and a PickerTable of TypedKey entries, using the
 * injected ElementCodec for each element. The public Object methods cast to the concrete types and
 * delegate to private overloads, which reject null and turn runtime exceptions into
 * TransportException. Inside the loops, any failure is rethrown as IoFailureException carrying the
 * entry index. Decoding skips entries the converter refuses, while encoding converts all of them.
 */
package app.tlv;

import app.codec9.Codec;
import codec.base.ElementCodec;
import codec7.TaggedBytes;
import dpvalue.PickerTable;
import dpvalue.SpecArray;
import dpvalue.TypedKey;
import error2.IoFailureException;
import error2.TransportException;
import java.util.ArrayList;
import java.util.List;

/* typed key list codec */
public final class KeyListCodec implements Codec, RangeCodec {

    /**
     * Null is rejected up front because every entry in both directions goes through this
     * converter.
     */
    public KeyListCodec(final ElementCodec<TypedKey> tlvConverter) {

        if (tlvConverter == null) throw new IllegalArgumentException("'null' argument");

        this.tlvConverter = tlvConverter;
    }

    @Override
    public final Object decode(final Object encoded) throws TransportException {
        // A wrong argument type throws ClassCastException here, outside the wrapping try, so
        // callers see it unwrapped.
        return decode((SpecArray)encoded);
    }

    @Override
    public final Object encode(final Object entity) throws TransportException {
        return encode((PickerTable)entity);
    }

    private PickerTable decode(final SpecArray encoded) throws TransportException {
        // Checked before the try, so a null input raises IllegalArgumentException directly.
        if (encoded == null) throw new IllegalArgumentException("'null' argument");

        try {
            return decodeList(encoded);
        } catch(RuntimeException cause) {
            throw new TransportException("internal decoding error", cause);
        }
    }

    private PickerTable decodeList(final SpecArray list) throws IoFailureException {

        // Counts entries that are either not accepted or decode to null. Example: four entries
        // with one refused yield three keys and a skip count of 1, and the table receives that
        // count.
        int skip = 0;

        final TypedKey[] items;
        final TaggedBytes[] encoded = list.getItems();

        if (encoded.length == 0) {
            items = new TypedKey[0];
        } else {
            final List<TypedKey> params = new ArrayList<>(encoded.length);

            for(int i = 0; i < encoded.length; ++i) {
                try {
                    final TaggedBytes item = encoded[i];

                    // Thrown inside the try on purpose, so a null element becomes an
                    // IoFailureException that names its position.
                    if (item == null) throw new IllegalArgumentException("'null' argument");

                    final TypedKey param;

                    if (tlvConverter.accepts(item)) {
                        param = tlvConverter.decode(item);
                    } else param = null;

                    if (param == null) {
                        ++skip;
                    } else params.add(param);

                } catch(RuntimeException|TransportException cause) {
                    throw new IoFailureException("failed to decode entry at index: " + i + " - " + cause.getMessage(), cause);
                }
            }

            items = params.toArray(new TypedKey[params.size()]);
        }

        // The array's getLength value is carried into the PickerTable unchanged.
        return new PickerTable(items, skip, list.getLength());
    }

    private SpecArray encode(final PickerTable entity) throws TransportException {
        if (entity == null) throw new IllegalArgumentException("'null' argument");

        try {
            return encodeList(entity);
        } catch(RuntimeException cause) {
            throw new TransportException("internal encoding error", cause);
        }
    }

    private SpecArray encodeList(final PickerTable list) throws IoFailureException {

        final TypedKey[] params = list.getEntries();
        final TaggedBytes[] encoded = new TaggedBytes[params.length];

        // Encodes entries in order into the same index. Any failure stops the loop, so no partial
        // array is returned.
        for(int i = 0; i < params.length; ++i) {
            try {
                encoded[i] = tlvConverter.encode(params[i]);
            } catch(RuntimeException|TransportException cause) {
                throw new IoFailureException("failed to encode entry at index: " + i + " - " + cause.getMessage(), cause);
            }
        }

        // The table's getLimit value becomes the SpecArray's second argument.
        return new SpecArray(encoded, list.getLimit());
    }

    /**
     * Used by both directions and guaranteed non-null by the constructor.
     */
    protected final ElementCodec<TypedKey> tlvConverter;
}
