package app.soldatix;

import app.exception2.TimeoutException2;

/**
 * Builds a SoldaTixSession from a context and settings of type S, and may time out.
 */
public interface SoldaTixFactory<S> {
    SoldaTixSession create(session3.Connection context, S settings) throws TimeoutException2;
}
