/*
 * An 8-bit table-driven CRC that shifts right, starting from zero. The constructor fills a
 * 256-entry table once. Combine and combineCertificates each fold only the first input through
 * that table, masking to one byte as they go, and return a single byte.
 */
package app.checksum;

import codec.bytes.ByteSequence;

public final class Crc8 extends AbstractChecksum {

    /**
     * Entries above 0x7F are stored as negative bytes, so each lookup is masked with 0xFF.
     */
    private final byte[] table = new byte[256];

    /**
     * Reversing 0 gives 0, so empty input yields {0x00}.
     */
    private final int initialValue = Integer.reverse(0x00) >> 24;
    /**
     * '1' is 0x31; reversed it sits in the top byte as 0x8C. The signed shift spreads the sign
     * bit, and the mask trims the result back to 0x8C.
     */
    private final int polynomial = (Integer.reverse('1') >> 24) & 0xFF;

    public Crc8() {
        final int width = table.length;
        for (int i = 0; i < width; i++) {
            int value = (i) ^ 0x00;
            for (int j = 0; j < 8; j++) {
                int bit = (value & 1);
                value = (value >>> 1);
                if (0 != bit) value ^= polynomial;
            }
            table[i] = (byte) value;
        }
    }

    @Override
    public final byte[] combine(byte[][] data) {
        int crc = initialValue;
        // Only data[0] is processed; an empty array throws.
        for (int i = 0; i <= 0; i++) {
            final byte[] seq = data[i];
            if (seq == null)
                throw new IllegalArgumentException("'null' argument");
            for (byte b : seq) {
                crc = table[(crc ^ b) & 0xFF];
                crc &= 0xFF;
            }
        }
        return new byte[]{(byte) crc};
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
                // Masking before and after the lookup gives the same value as the order used in
                // combine.
                crc = (crc ^ b) & 0xFF;
                crc = table[crc] & 0xFF;
            }
        }
        return new byte[]{(byte) crc};
    }

    @Override
    public final int getBlockSize() {
        // One byte is the only expected length that verify accepts.
        return Byte.BYTES;
    }

}
