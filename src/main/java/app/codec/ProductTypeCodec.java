/*
 * Maps each DeviceModel constant to a fixed 16-bit code and back, using two switches that must
 * list the same pairs. Codes run from 0xf000 to 0xf010 with 0xf003 left out, so decoding 0xf003
 * fails like any other unmapped number. Both directions throw IoFailureException for a value that
 * has no pair, and IllegalArgumentException for null.
 */
package app.codec;

import device.DeviceModel;
import app.codec9.Codec;
import error2.IoFailureException;

public final class ProductTypeCodec implements Codec
{
    @Override
    public final Object encode(Object arg) throws IoFailureException
    {
        DeviceModel arg2 = (DeviceModel)arg;

        // The null check must come before the enum switch, since switching on a null enum
        // reference throws NullPointerException.
        if (arg2 == null)
            throw new IllegalArgumentException("'null' argument");

        int code;

        switch (arg2)
        {
        case LIBRA:
            code = 0xf000;
            break;

        case X1R_EVO:
            code = 0xf001;
            break;

        case ARIES:
            code = 0xf002;
            break;

        case STYLOS_LED:
            code = 0xf004;
            break;

        case STYLOS_KD:
            code = 0xf005;
            break;

        case LOCKER:
            code = 0xf006;
            break;

        case SMART_RELAY:
            code = 0xf007;
            break;

        case SMART_READER:
            code = 0xf008;
            break;

        case EMOTION_SMART:
            code = 0xf009;
            break;

        case SMART_READER_KB:
            code = 0xf00a;
            break;

        case SMART_READER_KB_FP:
            code = 0xf00b;
            break;

        case MULLION:
            code = 0xf00c;
            break;

        case MULLION_KB:
            code = 0xf00d;
            break;

        case MULLION_RELAY:
            code = 0xf00e;
            break;

        case MULLION_RELAY_KB:
            code = 0xf00f;
            break;

        case MAYA:
            code = 0xf010;
            break;

        // Reached by any DeviceModel constant without a case above, so adding a constant to the
        // enum needs a matching case here and in decode.
        default:
            throw new IoFailureException("unknown dt: " + arg2);

        }


        return code;
    }

    @Override
    public final Object decode(Object arg) throws IoFailureException
    {
        Integer arg2 = (Integer)arg;

        if (arg2 == null)
            throw new IllegalArgumentException("'null' argument");

        // The range check runs first, so -1 or 70000 report an out-of-range value, while an
        // in-range but unmapped number such as 0x1234 reaches the default branch below.
        boolean valid = (arg2.intValue() >= 0 && arg2.intValue() <= 65535);

        if (!valid)
            throw new IoFailureException("value out of range: " + arg2);

        DeviceModel code;

        // Decoding a code produced by encode returns the same constant; for example, 0xf00a maps
        // back to SMART_READER_KB.
        switch (arg2.intValue())
        {
        case 0xf000:
            code = DeviceModel.LIBRA;
            break;

        case 0xf001:
            code = DeviceModel.X1R_EVO;
            break;

        case 0xf002:
            code = DeviceModel.ARIES;
            break;

        case 0xf004:
            code = DeviceModel.STYLOS_LED;
            break;

        case 0xf005:
            code = DeviceModel.STYLOS_KD;
            break;

        case 0xf006:
            code = DeviceModel.LOCKER;
            break;

        case 0xf007:
            code = DeviceModel.SMART_RELAY;
            break;

        case 0xf008:
            code = DeviceModel.SMART_READER;
            break;

        case 0xf009:
            code = DeviceModel.EMOTION_SMART;
            break;

        case 0xf00a:
            code = DeviceModel.SMART_READER_KB;
            break;

        case 0xf00b:
            code = DeviceModel.SMART_READER_KB_FP;
            break;

        case 0xf00c:
            code = DeviceModel.MULLION;
            break;

        case 0xf00d:
            code = DeviceModel.MULLION_KB;
            break;

        case 0xf00e:
            code = DeviceModel.MULLION_RELAY;
            break;

        case 0xf00f:
            code = DeviceModel.MULLION_RELAY_KB;
            break;

        case 0xf010:
            code = DeviceModel.MAYA;
            break;

        // Unmapped codes include 0xf003 and every value outside 0xf000 to 0xf010.
        default:
            throw new IoFailureException("unknown value: " + arg2);

        }

        return code;

    }
}
