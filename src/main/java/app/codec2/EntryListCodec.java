/*
 * Maps between an ExtensionList of tagged elements and an ItemRange of CardProfile entries, using
 * the ElementCodec given at construction for each element. Decoding keeps the entries the codec
 * accepts and decodes, and counts the rest. Encoding turns each entry into one element and carries
 * the limit across. Both public methods cast their argument and wrap stray runtime failures as
 * TransportException.
 */
package app.codec2;

import app.codec9.Codec;
import codec.base.ElementCodec;
import codec.values.CardProfile;
import codec.values.ExtensionList;
import codec.values.ItemRange;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.TransportException;
import java.util.ArrayList;
import java.util.List;

/**
 * Supported card profile list object is represented as array and limit ranges.
 *
 */
public final class EntryListCodec implements Codec, TypedCodec {

    /**
     * Serves both directions; the constructor refuses null, so this field is never null
     * afterwards.
     */
    protected final ElementCodec<CardProfile> entryCodec;


    public EntryListCodec(final ElementCodec<CardProfile> entryCodec) {
        super();
        if (entryCodec == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.entryCodec = entryCodec;
    }


    private ItemRange decodeEntries(final ExtensionList data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // Failures for single elements are already turned into IoFailureException inside. This
        // catch covers the rest, for example a null item array from getItems, whose length access
        // throws.
        try {
            return decodeEntriesInner(data);
        }
        catch(RuntimeException x) {
            throw new TransportException("internal decoding error", x);
        }
    }

    private ItemRange decodeEntriesInner(final ExtensionList data) throws IoFailureException {
        CardProfile[] entryArray;
        List<CardProfile> entryList;
        TaggedBytes[] elements = data.getItems();
        int counter = 0;
        // Empty input gives an empty array and a count of 0.
        if (elements.length == 0) {
            entryArray = new CardProfile[0];
        }
        else {
            entryList = new ArrayList<CardProfile>(elements.length);
            for (int i = 0; i < elements.length; ++i) {
                try {
                    TaggedBytes element = elements[i];
                    // A null slot is raised as IllegalArgumentException, which the catch below
                    // rethrows as IoFailureException naming its index.
                    if (element == null) {
                        throw new IllegalArgumentException("'null' argument");
                    }
                    CardProfile entry;
                    // Elements the codec rejects and elements that decode to null go into the same
                    // counter. For example, five elements with two rejected give an array of three
                    // and a count of 2.
                    if (entryCodec.accepts(element)) {
                        entry = entryCodec.decode(element);
                    }
                    else {
                        entry = null;
                    }
                    // Entries that were not decoded are only counted.
                    if (entry == null) {
                        ++counter;
                        continue;
                    }
                    entryList.add(entry);
                }
                catch(RuntimeException | TransportException x) {
                    throw new IoFailureException("failed to decode entry at index: " + i + " - " + x.getMessage(), x);
                }
            }
            // The array length equals the number of kept entries, not the input length.
            entryArray = (CardProfile[]) entryList.toArray(new CardProfile[entryList.size()]);
        }
        // The count of skipped elements is stored alongside the kept entries and the list's value.
        return new ItemRange(entryArray, counter, data.getValue());
    }


    private ExtensionList encodeEntries(final ItemRange data) throws IoFailureException {
        CardProfile[] entryArray = data.getItems();
        int limit = data.getLimit();
        // Produces one output element per entry, in input order. Unlike decoding, nothing is
        // skipped or counted, and the first failure stops the loop with its index in the message.
        TaggedBytes[] elements = new TaggedBytes[entryArray.length];
        for (int i = 0; i < entryArray.length; ++i) {
            try {
                TaggedBytes element = entryCodec.encode(entryArray[i]);
                elements[i] = element;
            }
            catch(RuntimeException | TransportException x) {
                throw new IoFailureException("failed to encode entry at index: " + i + " - " + x.getMessage(), x);
            }
        }
        return new ExtensionList(elements, limit);
    }

    private ExtensionList encodeEntriesChecked(final ItemRange data) throws TransportException {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            return encodeEntries(data);
        }
        catch(RuntimeException x) {
            throw new TransportException("internal encoding error", x);
        }
    }


    @Override
    public final Object encode(final Object value) throws TransportException {
        return encodeEntriesChecked((ItemRange) value);
    }

    @Override
    public final Object decode(final Object value) throws TransportException {
        return decodeEntries((ExtensionList) value);
    }

} // end public final class EntryListCodec implements Codec, TypedCodec
