package handler2;

import app.soldatix.SoldaTixFactory;

/**
 * Declares no members of its own; everything comes from SoldaTixFactory.
 */
public interface Handler2<S> extends SoldaTixFactory<S> {
}
