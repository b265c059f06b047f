/*
 * Converts between a Record whose payload is a run of TLV-encoded items and a TaggedList of those
 * items. Event and quality are carried across unchanged. Decoding parses the payload with tlvCodec
 * only when the record count is positive, then requires the number of parsed items to equal that
 * count. Encoding serializes the items only when the list's count is positive and stores that same
 * count in the record. RuntimeExceptions in either direction become TransportException.
 */
package app.codec4;

import codec.bytes.ByteString;
import app.codec9.Codec;
import app.codec3.BufferedCodec;
import error2.IoFailureException;
import error2.TransportException;
import messages.Record;
import messages.TaggedList;
import codec7.TaggedBytes;
import codec.impl.DefaultFieldsCodec;

public final class TlvPayloadCodec extends BufferedCodec
        implements Codec, PayloadCodecType
{
    /**
     * One instance is reused both for parsing on decode and for serializing on encode.
     */
    protected final DefaultFieldsCodec tlvCodec =
            new DefaultFieldsCodec();

    @Override
    public final Object encode(Object item)
            throws TransportException
    {
        // Encode has no separate checked wrapper: encodeItems does its own null check and
        // rewrapping. This cast happens outside that handling.
        return encodeItems((TaggedList) item);
    }

    @Override
    public final Object decode(Object item)
            throws TransportException
    {
        return decodeChecked((Record) item);
    }

    private TaggedList decodeChecked(Record record)
            throws TransportException
    {
        if (record == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            return decodeItems(record);
        }
        catch (RuntimeException e) {
            throw new TransportException("internal decoding error", e);
        }
    }

    private TaggedList decodeItems(Record record)
            throws IoFailureException
    {
        final int tlvCount =
                record.getCount();
        final TaggedBytes[] taggedItems;
        // A count of zero or less skips the payload entirely and yields TaggedList.EMPTY, even if
        // payload bytes are present.
        if (tlvCount > 0) {
            try {
                final ByteString tlvData =
                        record.getPayload();

                taggedItems = tlvCodec.read(tlvData);
            }
            catch (TransportException | RuntimeException e) {
                // Parse failures of any kind are reported as IoFailureException, with the original
                // exception as the cause.
                throw new IoFailureException(
                        "invalid TLV data", e);
            }
            // The declared count must match what the payload parses to. For example, a count of 2
            // with three parsed items fails with "exp: 2, got: 3".
            if (tlvCount != taggedItems.length) {
                throw new IoFailureException("sent items count mismatch - exp: " +
                        tlvCount + ", got: " + taggedItems.length);
            }
        }
        else {
            taggedItems = TaggedList.EMPTY;
        }
        return new TaggedList(
                record.getEvent(),
                record.getQuality(),
                taggedItems);
    }

    private Record encodeItems(TaggedList tagged)
            throws TransportException
    {
        if (tagged == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            final int tlvCount =
                    tagged.getCount();

            final ByteString tlvData;
            // Whether any bytes are written depends on getCount() rather than on the length of the
            // items array.
            if (tlvCount > 0) {
                final TaggedBytes[] taggedItems =
                        tagged.getItems();

                tlvData = ByteString.wrap(
                        tlvCodec.encode(taggedItems));
            }
            else {
                tlvData = ByteString.EMPTY2;
            }
            // The record count is this same getCount value, which decode later compares with the
            // number of parsed items.
            return new Record(
                    tagged.getEvent(),
                    tlvCount,
                    tagged.getQuality(),
                    tlvData);
        }
        catch (RuntimeException e) {
            throw new TransportException("internal encoding error", e);
        }
    }

}
