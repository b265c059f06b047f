package app.rpc;

/**
 * Builds the services of an endpoint over one invoker.
 */
public interface Channel {

    Codec createHandler(Invoker caller);

    InvokerFactory getFactory();

    Counter createDecoder(Invoker caller);
}
