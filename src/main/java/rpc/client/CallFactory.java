/*
 * Builds an Endpoint for a Job by getting the InvokerFactory from the Channel, creating an Invoker
 * bound to that Job, and pairing it with the same Channel in a LazyClientFactory.
 */
package rpc.client;

import app.job.Job;
import app.rpc.Channel;
import app.rpc.Endpoint;
import app.rpc.EndpointFactory;
import app.rpc.Invoker;
import app.rpc.InvokerFactory;

public final class CallFactory
    implements EndpointFactory {

    private final Channel factory;

    public CallFactory(final Channel factory) {
        this.factory = factory;
    }

    @Override
    public final Endpoint create(final Job channel) {
        if (channel == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // A new Invoker is made on each create call, so endpoints for different Jobs never share
        // one.
        final InvokerFactory invokerFactory = this.factory.getFactory();
        final Invoker caller = invokerFactory.create(channel);

        return new LazyClientFactory(caller, this.factory);
    }
}
