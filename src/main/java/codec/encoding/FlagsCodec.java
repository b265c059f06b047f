package codec.encoding;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.util.Preconditions;
import codec.values.BitFlags8;

/**
 * One-octet codec for BitFlags8. Bits 0 to 3 map to the four flags, and higher bits are unused.
 */
public final class FlagsCodec extends FixedSizeCodec {

    public FlagsCodec() {
        super(1);
    }

    @Override
    protected final void encodeInto(Object value, ByteWriter writer) {
        // Prepare an 'octet' data value
        int v0 = 0;
        // The masks are independent, so branch order does not matter. Bit3 plus bit0 gives 0x09,
        // and all four flags give 0x0F.
        BitFlags8 data = (BitFlags8) value;

        // Set a value of bits #3 of controlling field
        if (data.isBit3()) {
            // bits #3 := 1
            Preconditions.checkRange(3, 0, 31);
            v0 |= 0x08;
        }
        // Set a value of bits #2 of controlling field
        if (data.isBit2()) {
            // bits #2 := 1
            Preconditions.checkRange(2, 0, 31);
            v0 |= 0x04;
        }
        // Set a value of bits #0 of controlling field
        if (data.isBit0()) {
            // bits #0 := 1
            Preconditions.checkRange(0, 0, 31);
            v0 |= 0x01;
        }
        // Set a value of bits #1 of controlling field
        if (data.isBit1()) {
            // bits #1 := 1
            Preconditions.checkRange(1, 0, 31);
            v0 |= 0x02;
        }
        // Write an 'octet' data value
        writer.writeUnsignedByte(v0);
    }
    @Override
    protected final Object decodeFrom(ByteBuffer2 reader) {
        // Read an 'octet' data value
        int v0 = reader.readUnsignedByte();

        // Process bits #3 of controlling field
        BitFlags8.Builder builder = new BitFlags8.Builder();

        Preconditions.checkRange(3, 0, 31);
        // Each mask mirrors encodeInto. An octet of 0x0A yields bit3 and bit1 set, with bit2 and
        // bit0 clear.
        builder.withBit3((v0 & 0x08) != 0);

        // Process bits #2 of controlling field
        Preconditions.checkRange(2, 0, 31);
        builder.withBit2((v0 & 0x04) != 0);

        // Process bits #0 of controlling field
        Preconditions.checkRange(0, 0, 31);
        builder.withBit0((v0 & 0x01) != 0);

        // Process bits #1 of controlling field
        Preconditions.checkRange(1, 0, 31);
        builder.withBit1((v0 & 0x02) != 0);

        // Return a data object
        return builder.build();
    }
}
