/*
 * Converts a Record (event code, item count, quality value, raw payload) to a UserNotification
 * that lists user IDs, and back, for event values 4 and 8 only. Decoding reads count items from
 * the payload. Each item is a marker byte that must be 3, then a length byte, then that many UUID
 * bytes, and each becomes a UserId of type CODE_2. Encoding writes the same layout from the
 * notification's items and stores how many there are as the record count. RuntimeExceptions in
 * either direction are rewrapped as TransportException, and failures inside an item name its
 * index.
 */
package app.codec4;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import app.codec9.Codec;
import app.codec3.BufferedCodec;
import app.codec3.CodecBase;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;
import app.hex.HexUtils;
import codec.values.DigitCode;
import codec.values.SmallCode;
import codec.values.UserId;
import messages.EventCode;
import messages.Record;
import messages.UserNotification;

public final class GroupNotificationCodec extends BufferedCodec
        implements Codec, NotificationCodecType
{
    @Override
    public final Object encode(Object obj)
            throws TransportException
    {
        // The cast runs before encodeChecked's try block, so an argument that is not a
        // UserNotification surfaces as a plain ClassCastException.
        return encodeChecked((UserNotification) obj);
    }

    @Override
    public final Object decode(Object obj)
            throws TransportException
    {
        // The Record cast works the same way: it happens before any wrapping, so a wrong type is
        // not turned into a TransportException.
        return decodeChecked((Record) obj);
    }

    private UserNotification decodeChecked(Record record)
            throws TransportException
    {
        // Null is rejected before the try block, so it stays an IllegalArgumentException rather
        // than becoming a TransportException.
        if (record == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            return decodeNotification(record);
        }
        catch (RuntimeException e) {
            throw new TransportException("internal decoding error", e);
        }
    }

    private UserNotification decodeNotification(Record record)
            throws LengthMismatchException, IoFailureException
    {
        final EventCode event = record.getEvent();
        // isSupportedId throws IllegalArgumentException for a null event, and decodeChecked's
        // catch turns that into a TransportException.
        if (!isSupportedId(event)) {
            throw new IoFailureException(
                    "nusupported notification ID: " + event);
        }
        final ByteBuffer2 buffer =
                wrapStream(record.getPayload());

        final int  count =
                 record.getCount();
        // Each item takes at least two bytes (marker and length), so a count above half the
        // payload size cannot fit. For example, a 9-byte payload allows at most 4 items. The check
        // also bounds the array allocated next.
        if (count < 0 || count > buffer.remaining() / 2) {
            throw new IoFailureException(
                    "invalid item count: " + count);
        }
        final UserId[] userIds =
                new UserId[count];

        // decode items

        for (int index = 0; index < count; index++) {
            try {
                // read WL-ID
                CodecBase.ensureRemaining(buffer, 2);
                // The ensureRemaining(2) above covers both this marker byte and the length byte
                // read a few steps later.
                final int wlId =
                        buffer.readUnsignedByte();
                if (wlId != 3) {
                    throw new IoFailureException("unsupported WL-ID: " +
                            HexUtils.uint8ToHex(wlId));
                }                // extract UUID
                final UserId.UserIdBuilder builder =
                        new UserId.UserIdBuilder();

                // The type is not stored in the payload. It is fixed for this codec, and encode
                // requires the same CODE_2.
                final SmallCode type = SmallCode.CODE_2;

                // assign type
                builder.setType(type);

                // read UUID
                final int uuidLen = buffer.readUnsignedByte();
                // The length is one unsigned byte, from 0 to 255. A payload shorter than the
                // declared length raises LengthMismatchException.
                CodecBase.ensureRemaining(buffer, uuidLen);

                final ByteString content=
                        buffer.readRange(uuidLen);

                final DigitCode uuid = new DigitCode(content);

                builder.setUuid(uuid);

               final UserId userId =
                       builder.build();

               userIds[index] = userId;
            }
            catch (LengthMismatchException e) {
                // Truncation is rethrown as LengthMismatchException with the index added. Every
                // other item failure, including a wrong marker, becomes IoFailureException below.
                throw new LengthMismatchException(
                        "incomplete item at index: " + index, e);
            }
            catch (TransportException | RuntimeException e) {
                throw new IoFailureException(
                        "invalid item at index: " + index, e);
            }
        }
        // Bytes after the last counted item are never read. Quality passes through from the record
        // unchanged.
        return new UserNotification(
                event,
                record.getQuality(),
                userIds);
    }

    private Record encodeChecked(UserNotification userNotice)
            throws TransportException
    {
        if (userNotice == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            return encodeNotification(userNotice);
        }
        catch (RuntimeException e) {
            throw new TransportException("internal encoding error", e);
        }
    }

    private Record encodeNotification(UserNotification userNotice)
            throws TransportException
    {                             // extract id
        final EventCode event =
                userNotice.getEvent();

        // validate id
        if (!isSupportedId(event)) {
            throw new IoFailureException("unsupported notification ID: " +
                    event);
        }
        // obtain user Ids
        final UserId[] userIds =
                userNotice.getItems();

        // prepare payload
        final ByteWriter encoder =
                newEncoder();

        // encode user Id's
        for (int index = 0; index < userIds.length; index++) {
            try {
                // extract user Id
                final UserId userId =
                        userIds[index];

                // A null entry throws here, and the catch below reports it as an
                // IoFailureException for this index.
                if (userId == null) {
                    throw new IllegalArgumentException(
                            "'null' argument");
                }
                final SmallCode type =
                        userId.getType();

                // validate type
                if (!SmallCode.CODE_2.equals(type)) {
                    throw new IoFailureException(
                            "unsupported type: " + userId.getType());
                }
                // Each item is written as marker 3, then a length byte, then the UUID bytes. One
                // 4-byte UUID gives a 6-byte payload and a count of 1.
                encoder.writeUnsignedByte(3);
                final AbstractBytes uuid =
                        userId.getUuid().getData();
                // Decode reads this length back as a single unsigned byte, so only UUIDs of up to
                // 255 bytes round-trip.
                encoder.writeUnsignedByte(uuid.length());
                encoder.writeSequence(uuid);
            }
            catch (TransportException | RuntimeException e) {
                throw new IoFailureException(
                        "invalid user ID at index: " + index, e);
            }
        }
        final ByteString payload =
                encoder.getSink();

        // The count is the array length, which decode uses as its loop bound and checks against
        // the payload size.
        return new Record(
                event,
                userIds.length,
                userNotice.getQuality(),
                payload);
    }

    private static boolean isSupportedId(EventCode id)
    {
        if (id == null) {
            throw new IllegalArgumentException(
                    "'null' argument");
        }
        // This codec handles only event values 4 and 8.
        return (id.getValue() == 4) ||
               (id.getValue() == 8);
    }
}
