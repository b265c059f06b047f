package flow;

import channel2.SecureChannelProvider;

import context.Handler2;

import request.Request;

/**
 * The request's result type follows the handler's type parameter.
 */
public interface RequestFactory {

    <S> Request<S> open(SecureChannelProvider factory, Handler2<S> handler);
}
