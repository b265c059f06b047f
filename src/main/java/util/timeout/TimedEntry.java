/*
 * Pairs a converter with a value and reports them through Connection with a timeout. Both are set
 * once in the constructor and returned as given.
 */
package util.timeout;

import app.result.DeviceOperations;

import session3.Connection;

public final class TimedEntry implements Connection {
    /**
     * Starts at 5000 ms and no method here changes it, so getTimeoutMillis always returns 5000.
     */
    private int timeoutMillis = 5000;
    private final DeviceOperations converter;
    private final Object value;

    public TimedEntry(DeviceOperations converter, Object value) {
        this.converter = converter;
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final DeviceOperations getConverter() {
        return this.converter;
    }

    @Override
    public final int getTimeoutMillis() {
        return this.timeoutMillis;
    }
}
