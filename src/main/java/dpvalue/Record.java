/*
 * Immutable holder of two unsigned 16-bit integers and a non-null byte string.
 */
package dpvalue;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

public final class Record extends ReflectiveBase {

    private final int first;
    private final int second;
    private final ByteString blob;


    /**
     * Both ints are checked against 0–65535, so values such as -1 or 0x10000 are rejected before
     * they are stored.
     */
    public Record (int first, int second, ByteString blob) {
        if (first < 0  ||  first > 0xffff) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        if (second < 0  ||  second > 0xffff) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        if (blob == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.first = first;
        this.second = second;
        this.blob = blob;
    }

    public final ByteString getBlob () {
        return blob;
    }

    public final int getSecond () {
        return second;
    }

    public final int getFirst () {
        return first;
    }

}   //Record
