package codec.options;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;
import settings2.Mode;
import settings2.Options;

/**
 * Fixed-size codec for Options: one 16-bit word, the enabled flag in bit 15, the mode in bits 13
 * and 14 and the limit in bits 0 to 12, which is what the 1-, 2- and 13-bit ranges of Options add
 * up to.
 */
public final class OptionsCodec extends FixedSizeCodec {

    public static final ByteOrder wordType = CodecConstants.BYTE_ORDER;

    public OptionsCodec() {
        super(2);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter writer) {
        final Options options = (Options) value;
        int word = options.getLimit() & 0x1FFF;
        word |= (options.getMode().getValue() & 3) << 13;
        if (options.isEnabled()) {
            word |= 0x8000;
        }
        writer.writeUnsignedShort(word, wordType);
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 reader) {
        final int word = reader.readUnsignedShort(wordType);
        return new Options.Builder()
                .setEnabled((word & 0x8000) != 0)
                .setMode(new Mode((word >> 13) & 3))
                .setLimit(word & 0x1FFF)
                .build();
    }
}
