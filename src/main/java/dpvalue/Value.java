/*
 * A tagged value: one Type2 code plus one payload object, which is a Boolean, Integer, Long, Text,
 * ByteString, schedule, activation config or options. Each static factory fixes the code and
 * checks the argument's range or nullness, so the payload's Java class always matches what the
 * accessor for that code casts to. Each accessor checks the code first and throws
 * IllegalStateException on a mismatch, so a wrong read fails with the type in the message rather
 * than with a ClassCastException.
 */
package dpvalue;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import codec.bytes.ByteString;
import schedule.ActivationConfig;
import schedule.WeekdaySchedule;
import settings2.Options;

import static dpvalue.Type2.*;

public final class Value extends ReflectiveBase {

    private final Type2 type;
    /**
     * Holds the boxed payload. Autoboxing in the factories stores an Integer for the 8- and 16-bit
     * codes and a Long for the 32-bit codes, and getInteger and getLong unbox these.
     */
    private final Object data;


    /**
     * Codes 0 and 13 both carry a boolean, so the factory chosen decides which code the value
     * reports.
     */
    public static Value fromBoolean13 (boolean value) {
        return new Value(TYPE_13, value);
    }

    public static Value fromBoolean0 (boolean value) {
        return new Value(TYPE_0, value);
    }

    public static Value fromSchedule15 (WeekdaySchedule value) {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new Value(TYPE_15, value);
    }

    public static Value fromText6 (Text value) {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new Value(TYPE_6, value);
    }

    public static Value fromText5 (Text value) {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new Value(TYPE_5, value);
    }

    public static Value fromActivation14 (ActivationConfig value) {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new Value(TYPE_14, value);
    }

    public static Value fromBytes4 (ByteString value) {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new Value(TYPE_4, value);
    }

    /**
     * The range is 0–65535: 70000 or -1 throws, while 0 and 65535 are accepted.
     */
    public static Value fromUint16Type2 (int value) {
        if (value < 0  ||  value > 65535) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        return new Value(TYPE_2, value);
    }

    public static Value fromUint16Type11 (int value) {
        if (value < 0  ||  value > 65535) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        return new Value(TYPE_11, value);
    }

    @Deprecated
    public static Value fromUint16Type8 (int value) {
        if (value < 0  ||  value > 65535) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        return new Value(TYPE_8, value);
    }

    /**
     * Takes a long so that the full unsigned 32-bit range fits, for example 4294967295, which is
     * too large for an int.
     */
    public static Value fromUint32Type3 (long value) {
        Preconditions.checkUint32(value);
        return new Value(TYPE_3, value);
    }

    public static Value fromUint32Type12 (long value) {
        Preconditions.checkUint32(value);
        return new Value(TYPE_12, value);
    }

    @Deprecated
    public static Value fromUint32Type9 (long value) {
        Preconditions.checkUint32(value);
        return new Value(TYPE_9, value);
    }

    /**
     * The range is 0–255: 256 throws, while 255 is stored as an Integer under code 1.
     */
    public static Value fromUint8Type1 (int value) {
        if (value < 0  ||  value > 255) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        return new Value(TYPE_1, value);
    }

    public static Value fromUint8Type10 (int value) {
        if (value < 0  ||  value > 255) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        return new Value(TYPE_10, value);
    }

    @Deprecated
    public static Value fromUint8Type7 (int value) {
        if (value < 0  ||  value > 255) {
            throw new IllegalArgumentException("argument out of range (UINT8)");
        }
        return new Value(TYPE_7, value);
    }
    
    public static Value fromOptions16 (Options value) {
        if (value == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return new Value(TYPE_16, value);
    }

    public final Type2 getType () {
        return type;
    }

    /**
     * Only the factories call this constructor, and that is what ties each code to a single
     * payload class.
     */
    private Value (Type2 type, Object data) {
        if (type == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (data == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.type = type;
        this.data = data;
    }

    public final boolean getBoolean () {
        if (!isBoolean()) {
            throw new IllegalStateException("incompatible type: "+type);
        }
        // The cast unboxes the stored Boolean; it works because only the code-0 and code-13
        // factories store booleans, and isBoolean has just checked for those codes.
        return (boolean)data;
        
    }

    public final boolean isBoolean () {
        int code = type.getCode();
        return code==0 || code==13;
    }

    public final boolean isString () {
        int code = type.getCode();
        return code==5 || code==6;
    }

    public final boolean isInteger () {
        int code = type.getCode();
        // Includes the deprecated codes 7 and 8, so values made by the deprecated factories can
        // still be read through getInteger.
        return code==1 || code==2 || code==7 || code==8 || code==10 || code==11;
    }

    public final boolean isLong () {
        int code = type.getCode();
        // Covers the 32-bit codes only, so a small uint32 value is not an integer here:
        // fromUint32Type3(5).getInteger() throws.
        return code==3 || code==9 || code==12;
    }

    public final Text getString () {
        if (!isString()) {
            throw new IllegalStateException("incompatible type: "+type);
        }
        return (Text)data;
        
    }

    public final int getInteger () {
        if (!isInteger()) {
            throw new IllegalStateException("incompatible type: "+type);
        }
        // Unboxes the stored Integer; values under the 32-bit codes hold a Long and are rejected
        // by the isInteger check above instead.
        return (int)data;
        
    }

    public final long getLong () {
        if (!isLong()) {
            throw new IllegalStateException("incompatible type: "+type);
        }
        return (long)data;
        
    }

    /**
     * Only a code-15 value passes this check; the result is the schedule object that
     * fromSchedule15 stored.
     */
    public final WeekdaySchedule getBytes () {
        if (!TYPE_15.equals(type)) {
            throw new IllegalStateException("incompatible type: "+type);
        }
        return (WeekdaySchedule)data;
        
    }

    /**
     * Only a code-14 value passes this check; the result is the activation config that
     * fromActivation14 stored.
     */
    public final ActivationConfig asBytes () {
        if (!TYPE_14.equals(type)) {
            throw new IllegalStateException("incompatible type: "+type);
        }
        return (ActivationConfig)data;
        
    }

    public final ByteString asBlob () {
        if (!TYPE_4.equals(type)) {
            throw new IllegalStateException("incompatible type: "+type);
        }
        return (ByteString)data;
        
    }

    /**
     * Lets callers test for code 4 before calling asBlob, instead of catching the exception.
     */
    public final boolean isBlob () {
        return TYPE_4.equals(type);

    }

    /**
     * Only a code-16 value passes this check; the result is the options object that fromOptions16
     * stored.
     */
    public final Options asColor () {
        if (!TYPE_16.equals(type)) {
            throw new IllegalStateException("incompatible type: "+type);
        }
        return (Options)data;
        
    }

}   //Value
