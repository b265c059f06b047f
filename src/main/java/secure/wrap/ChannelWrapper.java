/*
 * Opens an SbtSession for a lower-level ProtocolContext. It checks that the context's payload is a
 * ProtocolConfig, then lets the handler turn that config and the caller's state into a
 * ContextEngine. The result is wrapped, together with the context and the codec provider, in an
 * SbtChannel.
 */
package secure.wrap;

import app.service.ProtocolContext;
import app.settings.ProtocolConfig;
import app.sbt.SbtSession;
import app.state2.StateHolder;
import codec.api.CodecFactory;
import codec.errors.CipherException;
import connection4.SbtChannel;
import context.ContextEngine;
import context.Handler2;
import error.ReadException;

public final class ChannelWrapper<S> implements StateHolder<S>{
	
	
	private final Handler2<S> handler;
	private final CodecFactory provider;
	
	
	public ChannelWrapper(Handler2<S> handler, CodecFactory provider) {
		if (handler == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		this.handler = handler;
		// provider is not null-checked and is passed as is to each SbtChannel.
		this.provider = provider;
	}

	
	@Override
	public final SbtSession openSession(ProtocolContext context, S state)
	throws ReadException
	{
		if (context == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		if (state == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		Object payload = context.getPayload();
		
		if (payload == null || !(payload instanceof ProtocolConfig)){
			throw new IllegalArgumentException("invalid lower level context");
		}
		
		ProtocolConfig client = (ProtocolConfig)payload;
		
		ContextEngine info;
		
		try {
			info = handler.handle(client,state);
			
		}catch (CipherException | RuntimeException e) {
			// Both handler failure kinds reach callers as ReadException, with the cause kept.
			throw new ReadException("failed to init CSL connection", e);
		}
		
		return new SbtChannel(context, info, provider);
	}
}
