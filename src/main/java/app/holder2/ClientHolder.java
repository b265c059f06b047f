/*
 * Keeps one process-wide SdkState, created from a non-null config on the first initialize call;
 * later calls return that same state and ignore their config.
 */
package app.holder2;

import sdk.SdkConfig;
import sdk.SdkException;
import sdk.SdkState;
import sdk.SdkFactory;

public class ClientHolder {

    private static volatile SdkState instance;

    public static SdkState initialize(SdkConfig config)
        throws SdkException {

        if (config == null)
            throw new IllegalArgumentException("'null' argument");

        if (instance == null) {
            // Double-checked locking on the volatile field means at most one SdkFactory.create
            // call runs, even when threads race.
            synchronized (ClientHolder.class) {
                if (instance == null)
                    instance = SdkFactory.create(config);
            }
        }

        return instance;
    }

    public static SdkState getInstance() {

        return instance;
    }

    public static boolean isInitialized() {

        return instance != null;
    }

}
