/*
 * Serializes a Record as three unsigned shorts, in CodecConstants byte order: event code, item
 * count, quality. The payload bytes follow. No payload length is stored, so on read the payload is
 * every byte left in the source.
 */
package app.codec4;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import codec.bytes.ByteString;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import error2.LengthMismatchException;
import messages.EventCode;
import messages.Record;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;

public final class RecordCodec extends TypedCodec
{
    public static final ByteOrder BYTE_ORDER =
            CodecConstants.BYTE_ORDER;

    @Override
    protected final Object readValue(ByteBuffer2 source)
            throws LengthMismatchException
    {
        // The six bytes are the three two-byte header fields. A shorter source raises
        // LengthMismatchException.
        CodecBase.ensureRemaining(source, 6);

        final int eventCode =
                source.readUnsignedShort(BYTE_ORDER);
        final int count =
                source.readUnsignedShort(BYTE_ORDER);
        final int quality =
                source.readUnsignedShort(BYTE_ORDER);

        // Everything after the header is payload. For example, a 10-byte source gives a 4-byte
        // payload.
        final int payloadLen=
                source.remaining();

        final ByteString payload;
        if (payloadLen > 0) {
            payload = source.readRange(payloadLen);
        }
        else {
            // A source of exactly six bytes gives the shared empty byte string instead of a
            // zero-length range.
            payload = ByteString.EMPTY2;
        }
        return new Record(
                new EventCode(eventCode),
                count,
                quality,
                payload);
    }

    @Override
    protected final void writeValue(Object entity, ByteWriter sink)
    {
        final Record record = (Record) entity;

        // A null event throws NullPointerException here.
        sink.writeUnsignedShort(
                record.getEvent().getValue(),
                BYTE_ORDER);

        // Count and quality are written as unsigned shorts, so readValue returns values from 0 to
        // 65535.
        sink.writeUnsignedShort(record.getCount(), BYTE_ORDER);
        sink.writeUnsignedShort(record.getQuality(), BYTE_ORDER);

        final ByteString payload =
                record.getPayload();
        // Nothing marks where the payload ends. That is why readValue treats all remaining bytes
        // as payload.
        sink.writeSequence(payload);
    }

}
