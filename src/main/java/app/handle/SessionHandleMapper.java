package app.handle;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.encoding.CodecDefaults;
import app.settings2.SettingsSource;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedShortTag;

/**
 * The u16 error codes of one service: a code read here is tagged with the service's class id.
 */
public final class SessionHandleMapper extends FixedSizeCodec<UnsignedShortTag> implements SettingsSource {

    private final ByteValue classId;

    public SessionHandleMapper(final ByteValue classId) {
        super(2);
        if (classId == null) throw new IllegalArgumentException("'null' argument");
        this.classId = classId;
    }

    @Override
    public final ByteValue getLayout() {
        return classId;
    }

    @Override
    protected final void encodeInto(final Object obj, final ByteWriter buffer) {
        buffer.writeUnsignedShort(((UnsignedShortTag) obj).getValue(), CodecDefaults.BYTE_ORDER);
    }

    @Override
    protected final Object decodeFrom(final ByteBuffer2 buffer) {
        return new UnsignedShortTag(classId, buffer.readUnsignedShort(CodecDefaults.BYTE_ORDER));
    }
}
