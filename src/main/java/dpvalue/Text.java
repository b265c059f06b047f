/*
 * Holds text encoded as UTF-8 in at most 255 bytes, keeping both the raw bytes and the decoded
 * String. fromString builds fixed-width text by padding the encoded bytes with spaces up to
 * maxLength. The constructor wraps bytes that already exist, with no padding.
 */
package dpvalue;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import codec.bytes.ByteString;
import codec.bytes.ByteUtils;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class Text extends ReflectiveBase {

    // created before CHARSET is set; an empty value never needs the charset
    public static final Text EMPTY = new Text(ByteString.EMPTY2);

    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final ByteString data;
    private final String value;


    public static Text fromString (String source, int maxLength) {
        if (source == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        Preconditions.checkRange(maxLength, 0, 255);

        // The limit counts encoded bytes, not characters: "é" takes two bytes in UTF-8, so
        // fromString("é", 1) throws.
        byte[] strData = source.getBytes(CHARSET);
        if (strData.length > maxLength) {
            throw new IllegalArgumentException(
                    "encoded value string too large - max: "+maxLength+", got: "+strData.length
            );
        }
        // For example, "ab" with maxLength 4 becomes the bytes a, b, space, space, and getValue
        // then returns "ab  " with the trailing spaces kept.
        if (strData.length < maxLength) {
            byte[] tmp = new byte[maxLength-strData.length];
            Arrays.fill(tmp, (byte)' ');
            tmp = ByteUtils.concat(strData, tmp);
            strData = tmp;
        }
        return new Text(ByteString.wrap(strData));
    }

    public Text (ByteString data) {
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        Preconditions.checkRange(data.length(), 0, 255);

        this.data = data;
        // This branch never touches CHARSET, which is still null while the static EMPTY is being
        // initialized.
        if (data.length() == 0) {
            value = "";
        } else {
            value = new String(data.toArray(), CHARSET);
        }
    }

    public final int length () {
        return data.length();
    }

    public final ByteString getData () {
        return data;
    }

    public final String getValue () {
        return value;
    }

}   //Text
