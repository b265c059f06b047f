/*
 * A 32-bit table-driven CRC that shifts right, with a start value of 0xFFFFFFFF and no final XOR.
 * The constructor builds the 256-entry table once. Then combine, for byte arrays, and
 * combineCertificates, for a ByteSequence, run the same per-byte step over their first argument
 * only. The 32-bit result always comes out as four bytes, high byte first.
 */
package app.checksum;

import codec.bytes.ByteSequence;

public final class Crc32 extends AbstractChecksum {

    private final long[] table = new long[256];
    /**
     * The int literal widens to a positive long; reversing all 64 bits and shifting right by 32
     * gives the 32-bit reversal, 0xEDB88320.
     */
    private final long polynomial = Long.reverse(0x04C11DB7) >>> 32;
    /**
     * 0xFFFFFFFF is the int -1, which widens to all 64 bits set; reversing and shifting leaves
     * 0xFFFFFFFF.
     */
    private final long initialValue = Long.reverse(0xFFFFFFFF) >>> 32;
    /**
     * Always false, so intToBytes emits the high byte first.
     */
    private final boolean littleEndian = false;

    /**
     * Always true, so the branches that shift left are never taken.
     */
    private final boolean reflected = true;

    public Crc32() {
        final int width = table.length;
        for (int i = 0; i < width; i++) {
            long value = i;
            for (int j = 0; j < 8; j++) {
                long bit = (value & 1);
                value = (value >>> 1);
                if (0 != bit) value ^= polynomial;
            }
            // The mask keeps each entry within 32 bits of the long.
            table[i] = (value & 0xFFFFFFFFL);
        }
    }

    @Override
    public final byte[] combine(byte[][] data) {
        long crc = initialValue;
        // Only data[0] is read; an empty array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i <= 0; i++) {
            final byte[] seq = data[i];
            if (seq == null)
                throw new IllegalArgumentException("'null' argument");
            for (byte b : seq) {
                long x, y;
                if (reflected) {
                    // Shifting right by 8 and masking to 24 bits makes room for the table entry in
                    // the top byte.
                    x = ((crc >>> 8) & 0xFFFFFFL);
                    // The byte is sign-extended to long, but the 0xFF mask keeps the index in 0 to
                    // 255.
                    y = table[(int) ((crc ^ b) & 0xFFL)];
                } else {
                    x = ((crc << 8));
                    y = table[(int) ((crc >> 24 ^ b) & 0xFFL)];
                }
                // Masks the register back to 32 bits after each byte.
                crc = (x ^ y) & 0xFFFFFFFFL;
            }
        }
        return ChecksumBytes.intToBytes(crc, littleEndian);
    }

    @Override
    public final byte[] combineCertificates(ByteSequence[] data) {
        long crc = initialValue;
        for (int i = 0; i <= 0; i++) {
            final ByteSequence seq = data[i];
            if (seq == null)
                throw new IllegalArgumentException("'null' argument");
            for (int j = 0; j < seq.length(); j++) {
                final byte b = seq.get(j);
                long x, y;
                if (reflected) {
                    x = ((crc >>> 8) & 0xFFFFFFL);
                    y = table[(int) ((crc ^ b) & 0xFFL)];
                } else {
                    x = ((crc << 8));
                    y = table[(int) ((crc >> 24 ^ b) & 0xFFL)];
                }
                crc = (x ^ y) & 0xFFFFFFFFL;
            }
        }
        return ChecksumBytes.intToBytes(crc, littleEndian);
    }

    @Override
    public final int getBlockSize() {
        return Integer.BYTES;
    }

}
