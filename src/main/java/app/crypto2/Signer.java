package app.crypto2;

import app.store.KeyValueStore;

/**
 * Signer lifecycle: store to and load from a key-value store, stop, and give key access.
 */
public interface Signer {
    public abstract boolean isRunning();

    public abstract void store(KeyValueStore keyvaluestore)
    throws CryptoException;

    public abstract void stop() throws CryptoException;

    public abstract void load(KeyValueStore keyvaluestore)
    throws CryptoException;

    public abstract KeyMaterial getKeyMaterial();
}
