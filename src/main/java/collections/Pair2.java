package collections;

/**
 * An data structure that stores two related objects
 *
 * @param <K> the type of first object (key)
 * @param <V> the type of second object (value)
 */
public interface Pair2<K, V> {
    /**
     * Equality is left to implementations; ImmutablePair compares key and value element-wise.
     */
    K getKey();
    V getValue();
}
