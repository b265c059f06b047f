/*
 * Declares a store of LockConfig objects keyed by string uid, with lookup, insert, removal,
 * membership test and clearing.
 */
package app.store2;

import app.lock.model.LockConfig;

public interface CacheStore {

    public abstract LockConfig lookup(String uid);

    public abstract void store(LockConfig lock);

    public abstract void clear();

    public abstract boolean contains(String uid);

    public abstract void remove(String uid);

}
