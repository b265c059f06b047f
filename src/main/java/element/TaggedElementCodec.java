package element;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.StrictBaseCodec;
import app.hex.HexUtils;
import codec.base.ElementCodec;
import codec.bytes.ByteString;
import codec7.TaggedBytes;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;

/**
 * Base of the codecs that map one value to one TLV element of a fixed tag; subclasses read and
 * write the value bytes only.
 */
public abstract class TaggedElementCodec extends StrictBaseCodec implements ElementCodec {

    protected final int tag;
    /**
     * Value length every element must have; -1 while any length is accepted.
     */
    private int fixedLength = -1;

    protected TaggedElementCodec(final int tag) {
        if (tag < 0 || tag > 0xFF) throw new IllegalArgumentException("argument out of range (UINT8)");
        this.tag = tag;
    }

    protected abstract Object readValue(final ByteBuffer2 buffer) throws TransportException;

    protected abstract void writeValue(final Object value, final ByteWriter buffer) throws TransportException;

    protected final void setFixedLength(final int length) {
        if (length < 0) throw new IllegalArgumentException("argument out of range (>=0)");
        fixedLength = length;
        setBlockSize(length);
    }

    @Override
    public final boolean accepts(final TaggedBytes element) {
        if (element == null) throw new IllegalArgumentException("'null' argument");
        return element.getTag() == tag;
    }

    @Override
    public final Object encode(final Object value) throws TransportException {
        if (value == null) throw new IllegalArgumentException("'null' argument");
        try {
            final ByteWriter buffer = newEncoder();
            writeValue(value, buffer);
            if (fixedLength >= 0 && buffer.size() != fixedLength)
                throw new TransportException("internal error: writeValue(..) returned too less/much data - exp:" + fixedLength + "; got: " + buffer.size());
            return new TaggedBytes(tag, ByteString.wrap(buffer.toBytes()));
        } catch (final RuntimeException e) {
            throw new TransportException("internal error", e);
        }
    }

    @Override
    public final Object decode(final Object data) throws TransportException {
        final TaggedBytes element = (TaggedBytes) data;
        if (element == null) throw new IllegalArgumentException("'null' argument");
        if (element.getTag() != tag)
            throw new IoFailureException("unsupported tag: " + HexUtils.uint8ToHex(element.getTag()));
        final int length = element.getBytes().length();
        if (fixedLength >= 0 && fixedLength != length) throw new LengthMismatchException(fixedLength, length);
        try {
            final ByteBuffer2 buffer = wrapStream(element.getBytes());
            final Object value = readValue(buffer);
            checkOverfull(buffer);
            return value;
        } catch (final RuntimeException e) {
            throw new TransportException("internal error", e);
        }
    }
}
