/*
 * A 16-bit table-driven CRC that shifts right, with a start value of 0xFFFF and no final XOR. The
 * constructor fills the 256-entry table once. After that, combine and combineCertificates each
 * fold the bytes of their first argument through the same steps, so identical bytes give identical
 * checksums. The result is written as two bytes in the order chosen at construction.
 */
package app.checksum;

import codec.bytes.ByteSequence;

public final class Crc16 extends AbstractChecksum {

    /**
     * Entry i holds the register after byte i has been shifted through eight reflected steps.
     */
    private final int[] table = new int[256];
    /**
     * 0x1021 bit-reversed within 16 bits gives 0x8408, the form a right-shifting table needs.
     */
    private final int polynomial = Integer.reverse(0x1021) >>> 16;
    /**
     * Reversing 0xFFFF within 16 bits leaves it unchanged, so the register starts at 0xFFFF.
     */
    private final int initialValue = Integer.reverse(0xFFFF) >>> 16;
    private final boolean littleEndian;

    private final boolean reflected;

    public Crc16(boolean littleEndian) {
        this.littleEndian = littleEndian;
        // Fixed to true, so the left-shifting branches below never run.
        reflected = true;
        final int width = table.length;
        for (int i = 0; i < width; i++) {
            int value = i;
            for (int j = 0; j < 8; j++) {
                int bit = (value & 1);
                value = (value >>> 1);
                // Each step drops the low bit and XORs in the polynomial when that bit was 1.
                if (0 != bit) value ^= polynomial;
            }
            table[i] = (value & 0xFFFF);
        }
    }

    @Override
    public final byte[] combine(byte[][] data) {
        int crc = initialValue;
        // Runs for i = 0 only, so only data[0] is used; an empty array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i <= 0; i++) {
            final byte[] seq = data[i];
            if (seq == null)
                throw new IllegalArgumentException("'null' argument");
            for (byte b : seq) {
                int x, y;
                if (reflected) {
                    x = ((crc >>> 8) & 0x00FF);
                    // Masking with 0xFF drops the sign extension of negative bytes before
                    // indexing.
                    y = table[(crc ^ b) & 0xFF];
                } else {
                    x = ((crc << 8));
                    y = table[(crc >> 8 ^ b) & 0xFF];
                }
                crc = (x ^ y) & 0xFFFF;
            }
        }
        // For empty input no step runs, so the result is 0xFFFF as {0xFF, 0xFF}.
        return ChecksumBytes.shortToBytes(crc, littleEndian);
    }

    @Override
    public final byte[] combineCertificates(ByteSequence[] data) {
        int crc = initialValue;
        for (int i = 0; i <= 0; i++) {
            final ByteSequence seq = data[i];
            if (seq == null)
                throw new IllegalArgumentException("'null' argument");
            for (int j = 0; j < seq.length(); j++) {
                final byte b = seq.get(j);
                int x, y;
                if (reflected) {
                    x = ((crc >>> 8) & 0x00FF);
                    y = table[(crc ^ b) & 0xFF];
                } else {
                    x = ((crc << 8));
                    y = table[(crc >> 8 ^ b) & 0xFF];
                }
                crc = (x ^ y) & 0xFFFF;
            }
        }
        return ChecksumBytes.shortToBytes(crc, littleEndian);
    }

    @Override
    public final int getBlockSize() {
        // Two bytes is the length verify and validate require of the expected value.
        return Short.BYTES;
    }

}
