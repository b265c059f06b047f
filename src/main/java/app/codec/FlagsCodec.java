/*
 * Packs an AccessPolicy into a 16-bit integer whose top four bits are fixed at 0xe, and decodes
 * such integers back into AccessPolicy values. The audited, enabled and strict flags take bits 11,
 * 10 and 9, and the four scope FeatureFlags take bits 8, 4, 3 and 2. The kind takes bits 5 to 7
 * and the mode bits 0 and 1, so all twelve low bits are in use. Decode checks the range and the
 * prefix, then rebuilds the nested FeatureFlags before setting it as the scope.
 */
package app.codec;

import access.AccessPolicy;
import access.FeatureFlags;
import access.Grade;
import access.Uint8Value;
import app.codec9.Codec;
import app.hex.HexUtils;
import app.util.Preconditions;
import error2.IoFailureException;

public final class FlagsCodec implements Codec
{
    @Override
    public final Object encode(Object arg)
    {
        AccessPolicy arg2 = (AccessPolicy)arg;

        if (arg2 == null)
            throw new IllegalArgumentException("'null' argument");

        // Example: audited, enabled, flagTwo, kind 5 and mode 1 give 0xe000 | 0x800 | 0x400 | 0x8
        // | 0xa0 | 0x1 = 0xeca9.
        int code = 0xe000;

        if (arg2.isAudited())
        {
            Preconditions.checkRange(11,0,31);
            code |= (1 << 11);
        }

        if (arg2.isEnabled())
        {
            Preconditions.checkRange(10,0,31);
            code |= (1 << 10);
        }

        if (arg2.isStrict())
        {
            Preconditions.checkRange(9,0,31);
            code |= (1 << 9);
        }

        FeatureFlags scope = arg2.getScope();

        // The scope flags sit on both sides of the kind field, so their bit positions here and in
        // decode must stay matched one to one.
        if (scope.getFlagThree())
        {
            Preconditions.checkRange(4,0,31);
            code |= (1 << 4);
        }

        if (scope.getFlagOne())
        {
            Preconditions.checkRange(8,0,31);
            code |= (1 << 8);
        }

        if (scope.getFlagTwo())
        {
            Preconditions.checkRange(3,0,31);
            code |= (1 << 3);
        }

        if (scope.getFlagFour())
        {
            Preconditions.checkRange(2,0,31);
            code |= (1 << 2);
        }

        int value1 = arg2.getKind().getValue();

        // The kind is masked to three bits before shifting, so a kind above 7 wraps instead of
        // spilling into bit 8 and above.
        int value2 = (value1 & 7) << 5;

        code |= value2;

        int value3 = arg2.getMode().getValue();

        // The mode is masked to two bits so it cannot reach bit 2, which holds flagFour.
        int value4 = (value3 & 3);

        code |= value4;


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

        // Only the top four bits are compared, so 0xeca9 passes as 0xe000 while 0xfca9 is
        // rejected.
        if ((arg2.intValue() & 0xf000) != 0xe000)
            throw new IoFailureException("prefix mismatch: " +
                                         HexUtils.uint16ToHex(arg2.intValue()));

        AccessPolicy.AccessPolicyBuilder b = new  AccessPolicy.AccessPolicyBuilder();

        Preconditions.checkRange(11,0,31);
        boolean bflagA = ((arg2.intValue() & (1 << 11)) != 0);
        b.setAudited(bflagA);

        Preconditions.checkRange(10,0,31);
        boolean bflagB = ((arg2.intValue() & (1 << 10)) != 0);
        b.setEnabled(bflagB);

        Preconditions.checkRange(9,0,31);
        boolean bflagC = ((arg2.intValue() & (1 << 9)) != 0);
        b.setStrict(bflagC);

        Preconditions.checkRange(4,0,31);
        boolean bflagD = ((arg2.intValue() & (1 << 4)) != 0);
        boolean flagThree = bflagD;

        Preconditions.checkRange(8,0,31);
        boolean bflagE = ((arg2.intValue() & (1 << 8)) != 0);
        boolean flagOne = bflagE;

        Preconditions.checkRange(3,0,31);
        boolean bflagF = ((arg2.intValue() & (1 << 3)) != 0);
        boolean flagTwo = bflagF;

        Preconditions.checkRange(2,0,31);
        boolean bflagG = ((arg2.intValue() & (1 << 2)) != 0);
        boolean flagFour = bflagG;

        FeatureFlags.Builder b3 = new FeatureFlags.Builder()
        .setFlagOne(flagOne)
        .setFlagTwo(flagTwo)
        .setFlagThree(flagThree)
        .setFlagFour(flagFour);

        FeatureFlags scope = b3.build();
        b.setScope(scope);

        int value1 = (arg2.intValue() >> 5);

        int value2 = (value1 & 7);

        Uint8Value kdobj;
        kdobj = new Uint8Value(value2);

        b.setKind(kdobj);

        int value3 = (arg2.intValue() & 3);

        Grade code;


        // Every mode value from 0 to 3 gets a new Grade instance.
        code = new Grade(value3);
        b.setMode(code);

        return b.build();

    }
}
