/*
 * Packs a ConfigFlags value into a 16-bit integer whose high byte is fixed at 0xf1, and unpacks
 * such integers back into ConfigFlags. Flags D, E, C and B take bits 1 to 4 and the mode takes
 * bits 5 and 6; bits 0 and 7 are left clear by encode and ignored by decode.
 */
package app.codec;

import access.ConfigFlags;
import access.Priority;
import app.codec9.Codec;
import app.hex.HexUtils;
import app.util.Preconditions;
import error2.IoFailureException;

public final class ControlFieldCodec implements Codec
{
    @Override
    public final Object encode(Object arg) throws IoFailureException
    {
        ConfigFlags arg2 = (ConfigFlags)arg;

        if (arg2 == null)
            throw new IllegalArgumentException("'null' argument");

        // Example: flags D and B with mode 2 give 0xf100 | 0x02 | 0x10 | 0x40 = 0xf152.
        int code = 0xf100;

        // Flag A has no bit of its own: encode refuses a value without it, and decode always sets
        // it.
        if (!arg2.getFlagA())
            throw new IoFailureException("mandatory flag  (CSL supported) not set");

        if (arg2.getFlagD())
        {
            Preconditions.checkRange(1,0,31);
            code |= (1 << 1);
        }

        if (arg2.getFlagE())
        {
            Preconditions.checkRange(2,0,31);
            code |= (1 << 2);
        }

        if (arg2.getFlagC())
        {
            Preconditions.checkRange(3,0,31);
            code |= (1 << 3);
        }

        if (arg2.getFlagB())
        {
            Preconditions.checkRange(4,0,31);
            code |= (1 << 4);
        }

        int value2 = arg2.getMode().getValue();

        // The mode is masked to two bits, so a mode of 5 encodes as 1.
        int value3 = (value2 & 3);

        code |= (value3 << 5);

        return code;
    }

    @Override
    public final Object decode(Object arg) throws IoFailureException
    {
        Integer arg2 = (Integer)arg;

        if (arg2 == null)
            throw new IllegalArgumentException("'null' argument");

        boolean valid = (arg2.intValue() >= 0 && arg2.intValue() <= 65535);

        if (!valid)
            throw new IoFailureException("value out of range: " + arg2);

        // Only the high byte is compared, so any low byte passes once the high byte is 0xf1.
        if ((arg2.intValue() & 0xff00) != 0xf100)
            throw new IoFailureException("prefix mismatch: " +
                                         HexUtils.uint16ToHex(arg2.intValue())
            );

        ConfigFlags.Builder b = new ConfigFlags.Builder()
        .enableFlagA();

        Preconditions.checkRange(1,0,31);
        boolean bflagA = ((arg2.intValue() & (1 << 1)) != 0);
        b.setFlagD(bflagA);

        Preconditions.checkRange(2,0,31);
        boolean bflagB = ((arg2.intValue() & (1 << 2)) != 0);
        b.setFlagE(bflagB);

        Preconditions.checkRange(3,0,31);
        boolean bflagC = ((arg2.intValue() & (1 << 3)) != 0);
        b.setFlagC(bflagC);

        Preconditions.checkRange(4,0,31);
        boolean bflagD = ((arg2.intValue() & (1 << 4)) != 0);
        b.setFlagB(bflagD);

        // For 0xf152, shifting right by five and masking with 3 gives 2, which selects
        // Priority.TWO.
        int value1 = (arg2.intValue() >> 5);

        int value2 = (value1 & 3);

        Priority code;

        switch (value2)
        {
        case 0:
            code = Priority.ZERO;
            break;

        case 1:
            code = Priority.ONE;
            break;

        case 2:
            code = Priority.TWO;
            break;

        // With a two-bit mask this branch is reached only for 3, which gets a new Priority
        // instance.
        default:
            code = new Priority(value2);
            break;

        }

        b.setMode(code);


        return b.build();

    }
}
