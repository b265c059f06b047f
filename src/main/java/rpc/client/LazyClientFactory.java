/*
 * Implements Endpoint by asking the Channel for its reader Codec and writer Counter only on first
 * request. Both are bound to the one Invoker, and later calls return the cached instance.
 */
package rpc.client;

import app.rpc.Channel;
import app.rpc.Codec;
import app.rpc.Counter;
import app.rpc.Endpoint;
import app.rpc.Invoker;

public final class LazyClientFactory
    implements Endpoint {

    protected final Invoker caller;
    protected final Channel factory;

    private Counter cachedCodec = null;
    private Codec cachedStreamer = null;

    public LazyClientFactory(final Invoker caller, final Channel factory) {
        if (caller == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (factory == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.caller = caller;
        this.factory = factory;
    }

    @Override
    public final Codec getReader() {
        // A null result from the Channel is not cached, so the next call asks the Channel for a
        // handler again.
        if (this.cachedStreamer == null) {
            this.cachedStreamer = this.factory.createHandler(this.caller);
        }

        return this.cachedStreamer;
    }

    @Override
    public final Counter getWriter() {
        // The writer is cached separately from the reader, so asking for one never creates the
        // other.
        if (this.cachedCodec == null) {
            this.cachedCodec = this.factory.createDecoder(this.caller);
        }

        return this.cachedCodec;
    }
}
