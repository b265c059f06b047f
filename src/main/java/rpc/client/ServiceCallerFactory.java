/*
 * Creates a new ServiceCaller for each Job, so every Invoker is tied to a single Job's transport.
 */
package rpc.client;

import app.job.Job;
import app.rpc.Invoker;
import app.rpc.InvokerFactory;

public final class ServiceCallerFactory
    implements InvokerFactory {

    @Override
    public final Invoker create(final Job channel) {
        return new ServiceCaller(channel);
    }
}
