/*
 * Holds a key and a value fixed at construction and exposes them through Pair2. Equality compares
 * both fields through ArrayEquality, and hashing folds both through HashCodes, so a pair can serve
 * as a map key while its held objects stay unchanged.
 */
package collections;

import app.util.ArrayEquality;
import app.util.HashCodes;

/**
 * Implementation of 'immutable pair'
 */
public final class ImmutablePair<K, V> implements Pair2<K, V> {

    private final K key;
    private final V value;
    
    public ImmutablePair (K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Only another ImmutablePair can be equal, because the exact class is checked; a different
     * Pair2 implementation with the same key and value returns false.
     */
    @Override
    public final boolean equals(Object other) {

        // address equality
        if (other == this) return true;

        // const-nullability
        if (other == null) return false;

        // type-homogenity
        if (!ImmutablePair.class.equals(other.getClass())) return false;

        ImmutablePair<?, ?> pair = (ImmutablePair<?, ?>) other;

        // equality to the 'key'
        if (!ArrayEquality.arrayElementsEqual(key, pair.key))
            return false;

        // equality to the 'value'
        if (!ArrayEquality.arrayElementsEqual(value, pair.value))
            return false;

        return true;
    }

    @Override
    public final K getKey() {
        return key;
    }

    @Override
    public final V getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // Seeds with 1, then folds in key before value, so the hash always comes from both fields
        // in a fixed order.
        int result = 1;

        result = HashCodes.combineHash(result, key);
        result = HashCodes.combineHash(result, value);

        return result;
    }

    @Override
    public final String toString()
    {
        // For key "a" and value 1 this yields [class=ImmutablePair; key=a; value=1]; a null field
        // is appended as null.
        StringBuilder out = new StringBuilder();

        out
            .append("[class=")
            .append(ImmutablePair.class.getSimpleName())
            .append("; key=").append(key)
            .append("; value=").append(value)
            .append(']');
                
        return out.toString();
    }
}
