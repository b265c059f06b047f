/*
 * Replaces the field comparison, hash combining and value text behind ReflectiveBase's equals,
 * hashCode and toString with ArrayEquality.deepEquals, HashCodes.combineHash and
 * ArrayText.appendArray, made final so subclasses keep them.
 */
package app.reflect;

import app.hex.ArrayText;
import app.util.ArrayEquality;
import app.util.HashCodes;

public abstract class StrictReflectiveBase extends ReflectiveBase {

    @Override
    protected final boolean valuesEqual(Object thisValue, Object otherValue) {
        return ArrayEquality.deepEquals(thisValue, otherValue);
    }

    @Override
    protected final int combineHash(int hash, Object value) {
        return HashCodes.combineHash(hash, value);
    }

    @Override
    protected final void appendValue(StringBuilder sb, Object value) {
        ArrayText.appendArray(sb, value);
    }
}
