/*
 * Converts between a TaggedList of top-level tagged items and an EnvelopeList. Decoding keeps only
 * items tagged 128. It parses each one's bytes into a nested tagged list with tlvCodec, then
 * passes that list to the GroupCodec in envelopeCodec to build an Envelope. Items with other tags
 * are dropped, so the result can be shorter than the input. Encoding turns every Envelope into
 * tagged fields, serializes them with tlvCodec, and wraps the bytes as one tag-128 item. Both
 * codec fields are created once per instance and reused on every call.
 */
package app.codec4;

import codec.bytes.ByteString;
import app.codec9.Codec;
import app.codec3.BufferedCodec;
import app.protocol.template.Envelope;
import error2.IoFailureException;
import error2.TransportException;
import app.codec.tlv.GroupCodec;
import java.util.ArrayList;
import java.util.List;
import messages.EnvelopeList;
import messages.TaggedList;
import codec.base.MultiCodec;
import codec7.TaggedBytes;
import codec.impl.DefaultFieldsCodec;

public final class ItemListCodec extends BufferedCodec
        implements Codec, ItemListCodecType
{
    /**
     * Parses a byte string into a TaggedBytes array and serializes such arrays back. It handles
     * the nested fields inside each tag-128 item.
     */
    protected final DefaultFieldsCodec tlvCodec = new DefaultFieldsCodec();
    /**
     * Maps between an Envelope and its array of tagged fields, in both directions.
     */
    protected final MultiCodec<Envelope> envelopeCodec =
            new GroupCodec();

    @Override
    public final Object encode(Object item)
            throws TransportException
    {
        return encodeChecked((EnvelopeList) item);
    }

    @Override
    public final Object decode(Object item)
            throws TransportException
    {
        // The cast happens outside decodeChecked's try, so a wrong argument type surfaces as
        // ClassCastException.
        return decodeChecked((TaggedList) item);
    }

    private EnvelopeList decodeChecked(TaggedList tagged)
            throws TransportException
    {
        if (tagged == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            // RuntimeExceptions, such as one from a null items array, are rewrapped as
            // TransportException.
            return decodeItems(tagged);
        }
        catch (RuntimeException e) {
            throw new TransportException("internal decoding error", e);
        }
    }

    private EnvelopeList decodeItems(TaggedList tagged)
            throws IoFailureException
    {
        final TaggedBytes[] taggedItems =
                tagged.getItems();
        final int taggedCount =
                taggedItems.length;

        final Envelope[] items;
        if (taggedCount > 0) {
            final List<Envelope> valueList =
                    new ArrayList<Envelope>();

            for (int index = 0; index < taggedItems.length; index++) {
                try {
                    // obtain value tag
                    final TaggedBytes taggedItem = taggedItems[index];
                    final int valueTag = taggedItem.getTag();

                    // items with other tags are skipped
                    if (valueTag == 128) {
                        // obtain TLV
                        final ByteString payload =
                                taggedItem.getBytes();

                        // decode tagged item
                        final TaggedBytes[] taggedList =
                                tlvCodec.read(payload);

                        // decode value
                        final Envelope item =
                                (Envelope) envelopeCodec.decode(taggedList);

                        valueList.add(item);
                    }
                }
                catch (TransportException | RuntimeException e) {
                    // Any failure in one item aborts the whole decode. The index counts positions
                    // in the input array, including skipped items.
                    throw new IoFailureException(
                            "invalid TLV item at index: " + index, e);
                }
            }

            // The list holds only the tag-128 items, so its size can be less than taggedCount.
            items = valueList.toArray(new Envelope[valueList.size()]);
        }
        else {
            // Empty input yields a new empty array without calling either codec.
            items = new Envelope[0];
        }

        return new EnvelopeList(
                tagged.getEvent(),
                tagged.getQuality(),
                items);
    }

    private TaggedList encodeChecked(EnvelopeList envelopeList)
            throws TransportException
    {
        if (envelopeList == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            return encodeItems(envelopeList);
        }
        catch (RuntimeException e) {
            throw new TransportException("internal encoding error", e);
        }
    }

    private TaggedList encodeItems(EnvelopeList envelopeList)
            throws IoFailureException
    {
        final Envelope[] items =
                envelopeList.getItems();

        final TaggedBytes[] taggedItems;
        if (items.length > 0) {
            // Unlike decoding, the output has exactly one tagged item per envelope, in the same
            // order.
            taggedItems = new TaggedBytes[items.length];

            for (int index = 0; index < items.length; index++) {
                try {
                    final Envelope item = items[index];

                    final TaggedBytes[] taggedItem =
                            envelopeCodec.encode(item);

                    // encode value
                    final ByteString payload =
                            ByteString.wrap(tlvCodec.encode(taggedItem));

                    final TaggedBytes taggedValue =
                            new TaggedBytes(128, payload);

                    taggedItems[index] = taggedValue;
                }
                catch (TransportException | RuntimeException e) {
                    // A failure while encoding any one envelope aborts the whole encode and
                    // reports that envelope's index.
                    throw new IoFailureException(
                            "invalid  item at index: " + index, e);
                }
            }
        }
        else {
            // No envelopes produces the shared TaggedList.EMPTY array.
            taggedItems = TaggedList.EMPTY;
        }

        return new TaggedList(
                envelopeList.getEvent(),
                envelopeList.getQuality(),
                taggedItems);
    }
}
