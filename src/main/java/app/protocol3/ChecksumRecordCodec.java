/*
 * Encodes an ExtensionHeader as a ten-byte big-endian record made of one XOR checksum byte and
 * nine field bytes. Encoding writes the fields first and then rebuilds the writer with the
 * checksum in front. Decoding recomputes the XOR, rejects a mismatch with ValidationException, and
 * only then parses the fields.
 */
package app.protocol3;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.hex.HexUtils;
import app.util.ByteOrder;
import error2.ValidationException;
import messages.ExtensionHeader;

public final class ChecksumRecordCodec extends FixedSizeCodec {

    public static final ByteOrder BYTE_ORDER = ByteOrder.BIG_ENDIAN;

    public ChecksumRecordCodec() {
        // Ten bytes: one checksum byte, one version byte and four unsigned shorts (1 + 1 + 4 × 2).
        super(10);
    }

    @Override
    protected final void encodeInto(Object input, ByteWriter out) {
        ExtensionHeader header = (ExtensionHeader) input;
        out.writeUnsignedByte(header.getVersion());
        out.writeUnsignedShort(header.getWindowSize(), BYTE_ORDER);
        out.writeUnsignedShort(header.getMaxSize(), BYTE_ORDER);
        out.writeUnsignedShort(header.getFlags(), BYTE_ORDER);
        out.writeUnsignedShort(header.getExtra(), BYTE_ORDER);

        // prefix the record with the XOR of its bytes
        byte[] data = out.toBytes();
        // Each byte is sign-extended when it is XORed into the int, so only the low eight bits
        // matter, and the & 0xFF keeps only those bits. Example: version 1, window size 16 and the
        // rest 0 give 0x01 ^ 0x00 ^ 0x10 = 0x11.
        int checksum = 0;
        for (int i = 0; i < data.length; i++) {
            checksum ^= data[i];
        }

        // Clearing the writer lets the checksum byte come first, ahead of the saved bytes that
        // were written so far.
        out.reset();
        out.writeUnsignedByte(checksum & 0xFF);
        out.writeBytes(data);
    }

    @Override
    protected final Object decodeFrom(ByteBuffer2 bytes) throws ValidationException {
        final int storedChecksum = bytes.readUnsignedByte();
        final byte[] data = bytes.readBytes(9);
        // Steps back over the nine bytes just read, so the field reads below parse the same bytes
        // that were checked.
        bytes.rewind(9);
        int checksum = 0;
        for (byte element : data) {
            checksum ^= element;
        }
        checksum = checksum & 0xFF;
        if (storedChecksum != checksum) {
            throw new ValidationException("expected: " + HexUtils.uint8ToHex(checksum) + ", got: " + HexUtils.uint8ToHex(storedChecksum));
        }
        ExtensionHeader.Builder headerBuilder = new ExtensionHeader.Builder();
        headerBuilder.setVersion(bytes.readUnsignedByte());
        headerBuilder.setWindowSize(bytes.readUnsignedShort(BYTE_ORDER));
        headerBuilder.setMaxSize(bytes.readUnsignedShort(BYTE_ORDER));
        headerBuilder.setFlags(bytes.readUnsignedShort(BYTE_ORDER));
        headerBuilder.setExtra(bytes.readUnsignedShort(BYTE_ORDER));
        return headerBuilder.build();
    }
}
