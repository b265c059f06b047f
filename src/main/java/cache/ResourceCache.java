/*
 * Keeps LockConfig entries in a HashMap keyed by the label of each config's credential. lookup,
 * contains and remove work directly on labels.
 */
package cache;

import app.lock.model.LockConfig;

import app.store2.CacheStore;

import java.util.HashMap;

public class ResourceCache implements CacheStore {

    HashMap<String, LockConfig> entries;

    public ResourceCache() {
        entries = new HashMap<>();
    }

    @Override
    public LockConfig lookup(String resource) {
        return entries.get(resource);
    }

    @Override
    public void store(LockConfig options) {
        // Evicting and then putting leaves the same result as a plain put: a config whose label is
        // already stored replaces the old entry.
        if (isCached(options)) {
            evict(options);
        }
        entries.put(options.getCredential().getLabel(), options);
    }

    public boolean isCached(LockConfig resource) {
        return contains(resource.getCredential().getLabel());
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public boolean contains(String label) {
        return entries.containsKey(label);
    }

    public void evict(LockConfig resource) {
        remove(resource.getCredential().getLabel());
    }

    @Override
    public void remove(String resource) {
        entries.remove(resource);
    }


}
