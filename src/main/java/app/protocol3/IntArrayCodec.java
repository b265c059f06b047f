/*
 * Treats every remaining byte as a packed array of unsigned 16-bit values in the shared Constants
 * byte order, and writes an int array back the same way with no length prefix.
 */
package app.protocol3;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.TypedCodec;
import app.util.ByteOrder;
import error2.IoFailureException;
import messages.Constants;

public final class IntArrayCodec extends TypedCodec<int[]> {

    public static final ByteOrder ENCODING = Constants.BYTE_ORDER;

    @Override
    protected final int[] readValue(ByteBuffer2 in) throws IoFailureException {
        final int sizeof = 2;
        // An odd byte count is rejected. For example, 5 remaining bytes fail, while 4 give two
        // values.
        if ((in.remaining() % sizeof) != 0) {
            throw new IoFailureException("invalid data size: " + in.remaining());
        }
        int length = in.remaining() / sizeof;
        int[] destination = new int[length];
        for (int i = 0; i < length; i++) {
            destination[i] = in.readUnsignedShort(ENCODING);
        }
        return destination;
    }

    @Override
    protected final void writeValue(int[] obj, ByteWriter out) {
        int[] data = (int[]) obj;
        for (int i = 0; i < data.length; i++) {
            out.writeUnsignedShort(data[i], ENCODING);
        }
    }
}
