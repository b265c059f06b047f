/*
 * Immutable pair of a key string and a value string; unlike Pair2, the constructor accepts null
 * for either one.
 */
package app.transport.model;

import app.reflect.ReflectiveBase;

public final class KeyValue extends ReflectiveBase {

    private final String key;
    private final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
