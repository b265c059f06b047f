/*
 * Static helpers that split a 16-bit or 32-bit value into bytes, with the lowest byte first or the
 * highest byte first.
 */
package app.checksum;

public final class ChecksumBytes {

    public static byte[] shortToBytes(int val, boolean le) {
        // Only the low 16 bits of val reach the output. For example, 0x1234 becomes {0x34, 0x12}
        // when le is true and {0x12, 0x34} when it is false.
        final byte[] bytes = new byte[Short.BYTES];
        for (int i = 0; i < bytes.length; i++) {
            final int shift = i * Byte.SIZE;
            if (le) bytes[i] = (byte) ((val >> shift) & 0xFF);
            else bytes[i] = (byte) ((val >> (Byte.SIZE - shift)) & 0xFF);
        }
        return bytes;
    }

    public static byte[] intToBytes(long val, boolean le) {
        final byte[] bytes = new byte[Integer.BYTES];
        for (int i = 0; i < bytes.length; i++)
            if (le) bytes[i] = (byte) (0xFFL & (val >> (i * Byte.SIZE)));
            else bytes[i] = (byte) (0xFFL & (val >> (((bytes.length - 1) * Byte.SIZE) - (i * Byte.SIZE))));
        return bytes;
    }

}
