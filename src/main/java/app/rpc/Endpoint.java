package app.rpc;

/**
 * The two services of one remote connection: the stream writer and the block counter.
 */
public interface Endpoint {

    Codec getReader();

    Counter getWriter();
}
