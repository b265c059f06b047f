package app.crypto2;

import app.store.KeyValueStore;

/**
 * Signer lifecycle: register and unregister with a key-value store, stop, and give key access.
 */
public interface Signer {
    public abstract boolean isRunning();

    public abstract void register(KeyValueStore keyvaluestore)
    throws SignerException;

    public abstract void stop() throws SignerException;

    public abstract void unregister(KeyValueStore keyvaluestore)
    throws SignerException;

    public abstract KeyMaterial getKeyMaterial();
}
