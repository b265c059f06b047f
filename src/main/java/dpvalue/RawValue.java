/*
 * Pairs a 16-bit key with undecoded bytes of at most 255 in length; empty data is accepted.
 */
package dpvalue;

import app.device.Uint16;
import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

public final class RawValue extends ReflectiveBase {

    private final Uint16 key;
    private final ByteString data;

    public RawValue (Uint16 key, ByteString data) {
        if (key == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // For example, 256 bytes of data throws, with 256 in the message.
        if (data.length() > 255) {
            throw new IllegalArgumentException("value data too large: "+data.length());
        }
        this.key = key;
        this.data = data;
    }

    public final Uint16 getKey () {
        return key;
    }

    public final ByteString getData () {
        return data;
    }

}   //RawValue
