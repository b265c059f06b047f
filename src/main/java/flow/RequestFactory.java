/*
 * Wraps a Handler2 with a secure channel provider, keeping its type parameter.
 */
package flow;

import channel2.SecureChannelProvider;

import context.Handler2;

public interface RequestFactory {

    <S> handler2.Handler2<S> open(SecureChannelProvider factory, Handler2<S> handler);
}
