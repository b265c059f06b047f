/*
 * Packs AccessFlags into a 16-bit integer with the top four bits fixed at 0xc, and decodes such
 * integers back. Bits 0 to 3 record whether StateCode ZERO to THREE are allowed, and bit 4 holds
 * the allow-all flag, which is stored and read apart from the four codes. Bits 5 to 11 are left
 * zero by encode and ignored by decode.
 */
package app.codec;

import access.AccessFlags;
import app.codec9.Codec;
import app.hex.HexUtils;
import app.util.Preconditions;
import app.wifi.element.StateCode;
import error2.IoFailureException;

public final class StatusCodec implements Codec
{
    @Override
    public final Object encode(Object arg)
    {
        AccessFlags arg2 = (AccessFlags)arg;

        if (arg2 == null)
            throw new IllegalArgumentException("'null' argument");

        // Example: ONE and THREE allowed with allow-all off give 0xc000 | 0x2 | 0x8 = 0xc00a.
        int code = 0xc000;

        if (arg2.isAllowed(StateCode.ZERO))
        {
            Preconditions.checkRange(0,0,31);
            code |= (1 << 0);
        }

        if (arg2.isAllowed(StateCode.ONE))
        {
            Preconditions.checkRange(1,0,31);
            code |= (1 << 1);
        }

        if (arg2.isAllowed(StateCode.TWO))
        {
            Preconditions.checkRange(2,0,31);
            code |= (1 << 2);
        }

        if (arg2.isAllowed(StateCode.THREE))
        {
            Preconditions.checkRange(3,0,31);
            code |= (1 << 3);
        }

        // Allow-all is read with its own getter rather than through isAllowed, and decode sets it
        // with its own builder call.
        if (arg2.isAllowAll())
        {
            Preconditions.checkRange(4,0,31);
            code |= (1 << 4);
        }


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

        // Only the top four bits are compared, so 0xc0ff is accepted with its bits 5 to 7 dropped,
        // while 0xd00a fails.
        if ((arg2.intValue() & 0xf000) != 0xc000)
            throw new IoFailureException("prefix mismatch: " +
                                         HexUtils.uint16ToHex(arg2.intValue())
            );

        AccessFlags.AccessFlagsBuilder b = new  AccessFlags.AccessFlagsBuilder();

        Preconditions.checkRange(0,0,31);
        boolean bflagA = ((arg2.intValue() & (1 << 0)) != 0);
        b.setFlag(StateCode.ZERO,bflagA);

        Preconditions.checkRange(1,0,31);
        boolean bflagB = ((arg2.intValue() & (1 << 1)) != 0);
        b.setFlag(StateCode.ONE,bflagB);

        Preconditions.checkRange(2,0,31);
        boolean bflagC = ((arg2.intValue() & (1 << 2)) != 0);
        b.setFlag(StateCode.TWO,bflagC);

        Preconditions.checkRange(3,0,31);
        boolean bflagD = ((arg2.intValue() & (1 << 3)) != 0);
        b.setFlag(StateCode.THREE,bflagD);

        Preconditions.checkRange(4,0,31);
        boolean bflagE = ((arg2.intValue() & (1 << 4)) != 0);
        boolean allowAll = bflagE;

        b.setAllowAll(allowAll);

        return b.build();

    }
}
