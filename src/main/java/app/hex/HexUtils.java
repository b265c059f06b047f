/*
 * Converts between hex text and bytes. Parsing first strips "0x" prefixes and non-hex characters
 * in sanitize, then parseHex requires exactly two digits per byte. Formatting sends every byte or
 * unsigned value through toHexChars, which writes fixed-width uppercase digits. joinHex adds the
 * bracketed, 0x-prefixed, comma-separated list form.
 */
package app.hex;

import java.util.Arrays;

public final class HexUtils {

    private static final java.util.regex.Pattern HEX_PREFIX = java.util.regex.Pattern.compile("0x");

    private static final java.util.regex.Pattern NON_HEX_PATTERN = java.util.regex.Pattern.compile("[^0-9a-fA-F]");

    /**
     * toHexChars masks each nibble with 0xF, so only the first sixteen entries (0-9, A-F) are ever
     * read.
     */
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
            'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /**
     * Removes every lowercase "0x" and then any character outside 0-9, a-f and A-F. For example,
     * "0x1f 2A" becomes "1f2A".
     */
    public static String sanitize(String hexString) {

        if (hexString == null)
            throw new IllegalArgumentException("'null' argument");

        String hexWithoutPrefix = HEX_PREFIX.matcher(hexString).replaceAll("");

        return NON_HEX_PATTERN.matcher(hexWithoutPrefix).replaceAll("");
    }

    private static byte hexDigitValue(char c) {

        int i = Character.digit(c, 16);

        if ((i < 0) || (i > 15))
            throw new IllegalArgumentException("unexpected character: " + c);

        return (byte) i;
    }

    /**
     * The length is in bytes, so after sanitizing the string must hold exactly 2 * length digits.
     */
    public static byte[] fromHexString(String hexString, int length) {

        String sanitized = sanitize(hexString);

        return parseHex(sanitized, length);
    }

    public static byte[] parseHex(String hexString, int length) {

        if (hexString == null)
            throw new IllegalArgumentException("'null' argument");

        int charCount = hexString.length();

        // The two length checks demand an exact match. "1f2A" parses with length 2 to {0x1F, 0x2A}
        // but fails with length 1 or 3.
        if (charCount < (2 * length))
            throw new IllegalArgumentException("the argument 'hexString' is too short - exp: " + 2 * length + ", got: "
                    + charCount);

        if (charCount > (2 * length))
            throw new IllegalArgumentException("the argument 'hexString' is too long - exp: " + 2 * length + ", got: "
                    + charCount);

        byte[] r = new byte[length];

        for (int i = 0; i < length; i++) {

            int pos = 2 * i;

            try {
                char char1 = hexString.charAt(pos);
                char char2 = hexString.charAt(pos + 1);

                // The first character of each pair is the high nibble: '1','f' gives (1 << 4) | 15
                // = 0x1F.
                int left = (hexDigitValue(char1) & 0xf) << 4;
                int right = (hexDigitValue(char2) & 0xf);

                r[i] = (byte) (left | right);
            } catch (Exception e) {
                // Any failure inside a pair, including a non-hex character, surfaces as one
                // IllegalArgumentException with the cause attached.
                throw new IllegalArgumentException("the argument 'hexString' is not valid", e);
            }

        }
        return r;
    }

    public static String toHexString(byte[] bytes) {

        // A null array prints as [null]. {0x0A, (byte) 0xFF} prints as [0x0A, 0xFF].
        return joinHex(bytes, bytes != null ? bytes.length : 0, "[", "]", "0x", ", ");
    }

    /**
     * limit, not bytes.length, bounds the loop. Callers must keep it at or below the array length,
     * or indexing bytes throws.
     */
    private static String joinHex(byte[] bytes, int limit, String preElem, String postElem,
            String elemStart, String elemSeparator) {

        int bytesCount = bytes != null ? bytes.length : 0;

        final int preElemLen = preElem.length();
        final int postElemLen = postElem.length();
        final int elemStartLen = elemStart.length();
        final int elemSeparatorLen = elemSeparator.length();
        // The capacity reserves two digits plus the prefix and separator per byte, so typical
        // output needs no regrowth.
        final StringBuilder sb = new StringBuilder(
                (bytesCount * (elemStartLen + elemSeparatorLen + 2)) + preElemLen + postElemLen);
        if (preElemLen > 0)
            sb.append(preElem);
        if (bytes == null) {
            sb.append("null");
        } else {
            final int max = 0 + limit;
            for (int i = 0; i < max; i++) {
                char[] hexChars = toHexChars((int) (bytes[i] & 0xff), 1);
                if (elemStartLen > 0)
                    sb.append(elemStart);
                sb.append(hexChars);
                // The separator is skipped after the last element, so no trailing ", " appears.
                if ((elemSeparatorLen > 0) && (i < max - 1))
                    sb.append(elemSeparator);
            }
        }
        if (postElemLen > 0)
            sb.append(postElem);
        return sb.toString();
    }

    /**
     * Formats only the first requestedLength bytes in the same list form as toHexString.
     */
    public static String toHexStringWithLength(byte[] bytes, int requestedLength) {

        return joinHex(bytes, requestedLength, "[", "]", "0x", ", ");
    }

    /**
     * Emits digits with no prefix or separator: {0x0A, (byte) 0xFF} gives "0AFF", and null gives
     * "null".
     */
    public static String toCompactHex(byte[] bytes) {

        if (bytes == null)
            return "null";

        int size = bytes.length;

        StringBuilder sb = new StringBuilder(2 * bytes.length);

        for (int i = 0; i < (size + 0); i++) {
            char[] hexChars = toHexChars(bytes[i] & 0xff, 1);
            sb.append(hexChars);
        }
        return sb.toString();
    }

    /**
     * Out-of-range input returns a marker string instead of throwing. Valid values are padded to
     * four digits: 255 gives "0x00FF".
     */
    static public String uint16ToHex(int value) {

        if ((value < 0) || (value > 65535))
            return "[invalid uint16]";

        char[] hexStr = toHexChars(value, 2);

        return "0x" + new StringBuilder().append(hexStr).toString();
    }

    /**
     * Padded to eight digits: 255 gives "0x000000FF".
     */
    static public String uint32ToHex(long value) {

        if ((value < 0) || (value > 4294967295L))
            return "[invalid uint32]";

        char[] hexStr = toHexChars(value, 4);

        return "0x" + new StringBuilder().append(hexStr).toString();
    }

    /**
     * Padded to two digits: 10 gives "0x0A".
     */
    static public String uint8ToHex(int value) {

        if ((value < 0) || (value > 255))
            return "[invalid uint8]";

        char[] hexStr = toHexChars(value, 1);

        return "0x" + new StringBuilder().append(hexStr).toString();
    }

    static public String byteToHex(byte value) {
        // Masking with 0xff treats the byte as unsigned, so (byte) -1 gives "FF" rather than a
        // negative value. No "0x" prefix is added.
        char[] hexStr = toHexChars(value & 0xff, 1);
        return new String(hexStr);
    }

    /**
     * Writes byteLength * 2 digits from right to left, taking the low nibble each step. Value
     * 0x1A3 with byteLength 2 gives "01A3", and any bits beyond that width are dropped.
     */
    private static char[] toHexChars(long value, int byteLength) {

        if (byteLength < 0) { throw new IllegalArgumentException("argument out of range (>=0)"); }

        char hexRepresentation[] = new char[byteLength * 2];
        Arrays.fill(hexRepresentation, '0');
        for (int i = hexRepresentation.length - 1; i >= 0; --i) {
            int b = (int) (value & 0xF);
            value >>= 4;
            hexRepresentation[i] = HEX_DIGITS[b];
        }
        return hexRepresentation;
    }

}
