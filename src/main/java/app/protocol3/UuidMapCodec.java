/*
 * Encodes a pair of a 16-bit UUID and its data as the UUID, written as an unsigned short in
 * Constants byte order, followed by the raw data with no length field. Reading takes every byte
 * after the UUID as the data.
 */
package app.protocol3;

import app.ble.ShortUuid;
import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import app.util.ByteOrder;
import codec.bytes.ByteString;
import collections.ImmutablePair;
import collections.Pair2;
import error2.IoFailureException;
import error2.LengthMismatchException;
import messages.Constants;

public final class UuidMapCodec extends TypedCodec {

    public static final ByteOrder ENCODING = Constants.BYTE_ORDER;

    @Override
    protected final Object readValue(ByteBuffer2 in) throws LengthMismatchException {
        // Only the two UUID bytes are required. With nothing after them, the data becomes
        // ByteString.EMPTY2.
        CodecBase.ensureRemaining(in, 2);
        ShortUuid uuid = ShortUuid.fromUint16(in.readUnsignedShort(ENCODING));
        int maxBytes = in.remaining();
        ByteString data = (maxBytes > 0) ? in.readRange(maxBytes) : ByteString.EMPTY2;
        return new ImmutablePair<>(uuid, data);
    }

    @Override
    protected final void writeValue(Object obj, ByteWriter out) throws IoFailureException {
        Pair2<ShortUuid, ByteString> pair = (Pair2<ShortUuid, ByteString>) obj;
        ShortUuid key = pair.getKey();
        // A key that is null or not a 16-bit UUID is refused, since the key is written in just two
        // bytes.
        if (key == null || !key.isUuid16()) {
            throw new IoFailureException("invalid uuid: " + key);
        }
        ByteString data = pair.getValue();
        out.writeUnsignedShort(key.getUuid16(), ENCODING);
        // Null or empty data writes only the two UUID bytes, and those decode back to empty data.
        if (data != null && data.length() > 0) {
            out.writeSequence(data);
        }
    }
}
