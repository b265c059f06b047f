/*
 * Holds scan timing values and a legacy-scan flag, handed out through a Builder whose build copies
 * its private template into a new instance.
 */
package app.ble2;

import app.reflect.ReflectiveBase;

public final class ScanSettings2 extends ReflectiveBase
{
    /**
     * Defaults are a 2000 ms window, 2000 ms interval, 10000 ms timeout and legacy scanning off;
     * an untouched Builder yields exactly these.
     */
    private int scanWindowMillis = 2000;

    private int scanTimeoutMillis = 10000;

    private int scanIntervalMillis = 2000;

    private boolean legacyScan = false;

    /**
     * Private, so instances come only from the Builder.
     */
    private ScanSettings2()
    {
    }

    // Copies every setting from source into target.
    private static void copy(final ScanSettings2 target, final ScanSettings2 source)
    {
        if (source == null)
        {
            throw new IllegalArgumentException("'null' argument");
        }

        target.scanWindowMillis = source.scanWindowMillis;
        target.scanTimeoutMillis = source.scanTimeoutMillis;
        target.scanIntervalMillis = source.scanIntervalMillis;
        target.legacyScan = source.legacyScan;
    }

    public final int getScanWindowMillis()
    {
        return scanWindowMillis;
    }

    public final int getScanIntervalMillis()
    {
        return scanIntervalMillis;
    }

    public final int getScanTimeoutMillis()
    {
        return scanTimeoutMillis;
    }

    public final boolean isLegacyScan()
    {
        return legacyScan;
    }

    public final static class Builder
    {
        private final ScanSettings2 settings = new ScanSettings2();

        public final ScanSettings2 build()
        {
            // Each build returns a new object, so instances from separate build calls share no
            // state.
            final ScanSettings2 result = new ScanSettings2();

            copy(result, settings);

            return result;
        }
    }
}
