/*
 * Reads all remaining buffer bytes as one string in the CodecDefaults.UTF8 charset, and writes a
 * string's bytes in that charset with no length prefix, so the surrounding buffer sets the value's
 * extent.
 */
package rpc.codec;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.TypedCodec;
import app.encoding.CodecDefaults;

import java.nio.charset.Charset;

/**
 * Codec for {@link String} values, written in the default codec charset.
 */
public final class StringCodec
    extends TypedCodec {

    private static final Charset charset = CodecDefaults.UTF8;

    public StringCodec() {
    }

    @Override
    protected final Object readValue(final ByteBuffer2 buffer) {
        final int valueLength = buffer.remaining();
        if (valueLength == 0) { // short-circuit cheaply
            return "";
        }

        return buffer.readString(valueLength, StringCodec.charset);
    }

    @Override
    protected final void writeValue(final Object value, final ByteWriter writer) {
        // A value that is not a String fails the cast with ClassCastException.
        writer.writeString((String) value, StringCodec.charset);
    }
}
