/*
 * An 8-bit type code that tags every Value, with named constants for codes 0 to 16. Value's is*
 * checks compare raw code numbers, while Range, ValueList and Descriptor compare types with
 * equals.
 */
package dpvalue;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

public final class Type2 extends ReflectiveBase {

    private final int code;

    /**
     * Several codes carry the same kind of payload; for example, 1 and 10 both hold an 8-bit int.
     * The code still matters, because the type checks in Range, ValueList and Descriptor treat
     * different codes as different types.
     */
    public static final Type2 TYPE_0 = new Type2(0);    //boolean
    public static final Type2 TYPE_1 = new Type2(1);    //uint8
    public static final Type2 TYPE_2 = new Type2(2);    //uint16
    public static final Type2 TYPE_3 = new Type2(3);    //uint32
    public static final Type2 TYPE_4 = new Type2(4);    //blob
    public static final Type2 TYPE_5 = new Type2(5);    //string
    public static final Type2 TYPE_6 = new Type2(6);    //string
    @Deprecated
    public static final Type2 TYPE_7 = new Type2(7);    //uint8
    @Deprecated
    public static final Type2 TYPE_8 = new Type2(8);    //uint16
    @Deprecated
    public static final Type2 TYPE_9 = new Type2(9);    //uint32
    public static final Type2 TYPE_10 = new Type2(10);    //uint8
    public static final Type2 TYPE_11 = new Type2(11);    //uint16
    public static final Type2 TYPE_12 = new Type2(12);    //uint32
    public static final Type2 TYPE_13 = new Type2(13);    //boolean
    public static final Type2 TYPE_14 = new Type2(14);    //activation config
    public static final Type2 TYPE_15 = new Type2(15);    //weekday schedule
    public static final Type2 TYPE_16 = new Type2(16);    //options


    /**
     * Any code from 0 to 255 is accepted, so codes beyond the named constants can still be
     * represented; toString shows the code in hex.
     */
    public Type2 (int code) {
        if (code < 0  ||  code > 255) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        this.code = code;
    }

    public final int getCode () {
        return code;
    }

    @Override
    public final String toString () {
        return HexUtils.uint8ToHex(code);
    }

}   //Type2
