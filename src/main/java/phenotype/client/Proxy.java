package phenotype.client;

import android.os.IBinder;

/**
 * Stands for a phenotype service in another process: calls go through its binder.
 */
final class Proxy implements PhenotypeService {
    private final IBinder remote;

    Proxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
