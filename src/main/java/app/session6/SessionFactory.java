/*
 * RequestFactory that turns a secure channel and a handler into a ConnectionFactory. It wraps the
 * channel's transport and codec in a new SessionProvider, then builds the factory from the handler
 * and that provider. A null channel or handler throws IllegalArgumentException before anything is
 * created.
 */
package app.session6;

import app.codec7.SessionProvider;

import channel2.SecureChannelProvider;

import connection3.ConnectionFactory;

import flow.RequestFactory;

import context.Handler2;

public final class SessionFactory implements RequestFactory {

	
	@Override
	public final <S> handler2.Handler2<S> open(SecureChannelProvider secureChannel, Handler2<S> handler) {
        if(secureChannel == null) throw new IllegalArgumentException("'null' argument");
        if(handler == null) throw new IllegalArgumentException("'null' argument");
        
        final SessionProvider metadata = new SessionProvider(secureChannel.getTransport(), secureChannel.getCodec());
	    return new ConnectionFactory<S>(handler, metadata);
	}

}
