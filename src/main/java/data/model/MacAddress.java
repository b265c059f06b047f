/*
 * A six-byte hardware address kept as a ByteString. Instances order by their bytes, and toString
 * prints them as colon-separated hex pairs.
 */
package data.model;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

public final class MacAddress extends ReflectiveBase implements Comparable {

    // The fields
    private final ByteString bytes;


    /**
     * A default constructor.
     *
     * @param bytes the bytes.
     */
    public MacAddress(byte[] bytes) {
        super();

        // Check the arguments
        if (bytes == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (bytes.length != 6) {
            throw new IllegalArgumentException("invalid size: " + bytes.length);/*NON-NLS*/
        }

        // Any length other than 6 has already been rejected above, so every instance holds exactly
        // six bytes.
        this.bytes = ByteString.copyOf(bytes);
    }

    @Override
    public final int compareTo(Object o) {
        MacAddress xx = (MacAddress) o;
        // A null argument counts as smaller, so this address sorts after null. Any object that is
        // not a MacAddress fails the cast instead.
        if (xx == null) {
            return 1;
        }
        return this.bytes.compareTo(xx.bytes);
    }

    // ++++ Basic ++++

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.bytes.length(); i++) {
            if (i > 0) {
                sb.append(":");/*NON-NLS*/
            }
            // Every byte after the first is preceded by a colon, which gives six hex pairs joined
            // by five colons.
            sb.append(HexUtils.byteToHex(this.bytes.get(i)));
        }
        return sb.toString();
    }
}
