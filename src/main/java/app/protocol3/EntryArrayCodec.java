/*
 * Encodes an array of CodedValue entries as a run of length-prefixed records and parses such a run
 * back into an array.
 */
package app.protocol3;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.TypedCodec;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import error2.HandshakeException;
import error2.LengthMismatchException;
import messages.CodedValue;

import java.util.ArrayList;
import java.util.List;

public final class EntryArrayCodec extends TypedCodec<CodedValue[]> {

    @Override
    protected final CodedValue[] readValue(ByteBuffer2 in) throws LengthMismatchException {
        List<CodedValue> paramList = new ArrayList<CodedValue>();
        while (in.remaining() > 0) {
            // each entry: size byte (type + data), type byte, data
            int size = in.readUnsignedByte();
            // A zero size byte ends the list early, and any bytes after it stay unread.
            if (size == 0) {
                break;
            }
            // The size covers the type byte plus the data, so this check runs before either of
            // them is read.
            CodecBase.ensureRemaining(in, size);
            int type = in.readUnsignedByte();
            // Example: the bytes 03 07 AA BB give size 3, type 7 and data AA BB.
            ByteString data = in.readRange(size - 1);
            paramList.add(new CodedValue(type, data));
        }

        // Empty input, or input that begins with a zero size byte, gives an empty array.
        return paramList.isEmpty() ? new CodedValue[0] : paramList.toArray(new CodedValue[paramList.size()]);
    }

    @Override
    protected final void writeValue(CodedValue[] value, ByteWriter out) throws HandshakeException {
        CodedValue[] parray = (CodedValue[]) value;
        for (CodedValue param : parray) {
            int type = param.getCode();
            AbstractBytes data = param.getBody();
            // The extra byte is for the type. Data of 255 bytes or more pushes the size above 0xFF
            // and is rejected, because the size must fit in one byte. No zero terminator is
            // written, so the reader stops at the end of the buffer.
            int size = data.length() + 1;
            if (size < 0 || size > 0xFF) {
                throw new HandshakeException("buffer overflow - entry type: " + type);
            }
            out.writeUnsignedByte(size);
            out.writeUnsignedByte(type);
            out.writeSequence(data);
        }
    }
}
