package mapping;

/**
 * Turns one value into the one the caller shows.
 */
public interface DeviceMap<K, V> {

    V get(K key);
}
