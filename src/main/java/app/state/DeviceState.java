/*
 * Holds the channel source, the response-frame handler and the request-frame factory that make up
 * one ServiceProvider. Only the channel source is required; the other two may be null, and callers
 * of getSession and getChannel must allow for that.
 */
package app.state;

import app.reflect.ReflectiveBase;
import service.ServiceProvider;
import app.settings2.ChannelSource;
import settings3.Factory;
import settings3.Handler2;

public final class DeviceState extends ReflectiveBase implements ServiceProvider {


    private final ChannelSource store;

    private final Handler2 readStore;

    private final Factory dumpStore;


    /**
     * Only store is checked; readStore and writeStore are kept as given, null included.
     */
    public DeviceState(final ChannelSource store, final Handler2 readStore, final Factory writeStore) {
        super();
        if (store == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.store = store;
        this.readStore = readStore;
        // writeStore is kept under the name dumpStore and is what getSession returns.
        this.dumpStore = writeStore;
    }


    @Override
    public final ChannelSource getProfile() {
        // never 'null'
        return this.store;
    }


    @Override
    public final Factory getSession() {
        // possibly 'null':
        return this.dumpStore;
    }


    @Override
    public final Handler2 getChannel() {
        // possibly 'null':
        return this.readStore;
    }

}
