package app.bytes;

import java.util.Arrays;

/**
 * Lookup tables of the base64 alphabet (RFC 4648, standard, not URL-safe).
 */
public final class Base64Tables {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private Base64Tables() {
    }

    /**
     * Maps a character code (0..255) to its 6-bit value; -1 marks the padding '=', -128 a character
     * the decoder skips (line breaks, blanks and anything else outside the alphabet).
     */
    public static byte[] decodeTable() {
        final byte[] table = new byte[256];
        Arrays.fill(table, (byte) -128);
        for (int i = 0; i < ALPHABET.length(); i++) {
            table[ALPHABET.charAt(i)] = (byte) i;
        }
        table['='] = -1;
        return table;
    }
}
