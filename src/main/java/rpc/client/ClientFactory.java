/*
 * Implements Channel by turning an Invoker into client objects. createHandler wraps it in a
 * StreamSession built from the StackConfig's RecordCatalog, and createDecoder wraps it in a
 * BufferCodec built from its Schema. getFactory hands out the InvokerFactory that CallFactory uses
 * to make those Invokers.
 */
package rpc.client;

import api2.StackConfig;
import app.model3.RecordCatalog;
import app.rpc.Channel;
import app.rpc.Codec;
import app.rpc.Counter;
import app.rpc.Invoker;
import app.rpc.InvokerFactory;
import constants.Schema;

public final class ClientFactory
    implements Channel {

    protected final StackConfig transportFactory;
    protected final InvokerFactory callerFactory;

    public ClientFactory(final StackConfig transportFactory, final InvokerFactory callerFactory) {
        if (transportFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.transportFactory = transportFactory;
        this.callerFactory = callerFactory;
    }

    @Override
    public final Codec createHandler(final Invoker caller) {
        if (caller == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The catalog is read from the StackConfig on every call, so each StreamSession gets the
        // catalog the config holds at that moment.
        final RecordCatalog schema = this.transportFactory.getContext();

        return new StreamSession(caller, schema);
    }

    @Override
    public final InvokerFactory getFactory() {
        return this.callerFactory;
    }

    @Override
    public final Counter createDecoder(final Invoker caller) {
        if (caller == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        final Schema codecFactory = this.transportFactory.getConfig();

        return new BufferCodec(caller, codecFactory);
    }
}
