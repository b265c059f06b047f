package app.crypto2;

/**
 * Block helpers for the CMAC code.
 */
public final class BlockOps {

    private BlockOps() {}

    /**
     * target ^= source, over the length of target.
     */
    public static void xorInto(final byte[] target, final byte[] source) {
        if (target == null) throw new IllegalArgumentException("'null' argument");
        if (source == null) throw new IllegalArgumentException("'null' argument");
        for (int i = 0; i < target.length; i++)
            target[i] ^= source[i];
    }

    /**
     * One-bit left shift of the whole block; the constant is folded in when the top bit falls out
     * (the doubling in GF(2^128) of RFC 4493).
     */
    static byte[] doubleBlock(final byte[] block) {
        final byte[] out = new byte[block.length];
        for (int i = 0; i < block.length; i++) {
            final int next = (i + 1 < block.length) ? (block[i + 1] & 0xFF) >>> 7 : 0;
            out[i] = (byte) ((block[i] << 1) | next);
        }
        if ((block[0] & 0x80) != 0)
            out[block.length - 1] ^= (byte) 0x87;
        return out;
    }
}
