/*
 * Opens secure sessions over a Transport and later verifies them. connect calls createSession with
 * no suite id. createSession resolves a protocol factory from the configuration store, creates a
 * SecureChannel, obtains a transport session from sessionManager.close and lets runHandshake drive
 * the exchange. The finished channel becomes a ProtocolSession wrapped in a ChannelSession. verify
 * sends TransactionId.VERIFY on an open session and closes it on success.
 */
package secure.session;

import app.error3.DefaultServiceException;
import app.error3.DetailedServiceException;
import app.error3.SpecificServiceException;
import app.errors.HandshakeAbortException;
import app.errors.HandshakeException;
import app.errors.HandshakeStateException;
import app.errors.HandshakeTimeoutException;
import app.errors.InvalidArgumentException;
import app.errors.ProtocolRuntimeException;
import app.settings.ProtocolConfig;
import app.transport.error.ProtocolException;
import app.transport.error.TransportException;
import app.transport2.Transport;
import codec.errors.CodecException;
import codec.errors.ConfigurationException;
import codec.errors.IoFailureException;
import codec.errors.KeyDerivationException;
import codec.errors.PointException;
import codec.errors.ValidationException;
import context.ContextEngine;
import handshake.PayloadFrame;
import handshake.SessionHandshakeFrame;
import handshake.UnsignedShort;
import net.valsarex.Connector;
import net.valsarex.Session;
import protocol.ProtocolChannel;
import protocol.ProtocolFactory;
import protocol.ProtocolHandlerFactory;
import protocol.ProtocolSession;
import protocol.SecureChannel;
import protocol3.ChannelId;
import protocol3.ChannelIds;
import protocol3.TransactionId;

public final class SessionFactory implements Connector {
	
	
	private final Transport sessionManager;
	
	
	public SessionFactory(Transport sessionManager) {
		this.sessionManager = sessionManager;
	}
	
	
	/**
	 * Sends the first frame with query, then alternates processStep and receive until the
	 * SecureChannel reports completion or processStep returns null. It returns the last session
	 * number seen, and every failure carries the same number. That number stays 0 if
	 * beginHandshake or the first query fails.
	 */
	private static int runHandshake(app.transport2.Session crypto, SecureChannel shs)
	throws HandshakeException
	{
		if (shs == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		int protocolVersion = 0;
		
		try{
			PayloadFrame probe = shs.beginHandshake();
			SessionHandshakeFrame response = crypto.query(probe);
			
			for (;;){
				protocolVersion = response.getSessionNumber();
				
				if (shs.isComplete()){
					break;
				}
				
				SessionHandshakeFrame query = shs.processStep(response);
				
				if (query == null){
					break;
				}
				
				protocolVersion = query.getSessionNumber();
				response = crypto.receive(query);
			}
			
			// A null step before completion ends the loop early and is reported here.
			if (!shs.isComplete()){
				throw new HandshakeException("internal shs handling error", null, protocolVersion);
			}
			
			return protocolVersion;
			
		}catch (SpecificServiceException e) { // local session auth failed
			throw new HandshakeStateException("local session authentication failed ", e, protocolVersion);
			
		}catch (TransportException e) {
			throw new HandshakeException("internal session crypto error", e, protocolVersion);
			
		}catch (ConfigurationException e){
			throw new HandshakeTimeoutException("session initialization timeout", e, protocolVersion);
			
		}catch (PointException e){
			ChannelId ec = e.getPoint();
			
			// Only CHANNEL_8 is treated as a remote authentication refusal; any other point
			// becomes a generic HandshakeException.
			if (ChannelIds.CHANNEL_8.equals(ec)) { // remote session auth failed
				throw new HandshakeAbortException("remote session authentication failed", e, protocolVersion);
	        }
			
			throw new HandshakeException("session initialization failed with remote EC", e, protocolVersion);
			
		}catch (HandshakeException e){
			// Lets the incomplete-handshake error above leave unchanged, with its own message and
			// session number.
			throw e;
			
		}catch (CodecException | ValidationException e){
			throw new HandshakeException("session initialization failed with i/o error", e, protocolVersion);
			
		}catch (RuntimeException e){
			throw new HandshakeException("session initialization failed (internal error)", e, protocolVersion);
			
		}finally{
			// A failed handshake leaves the SecureChannel reset. After success it is left intact
			// for finish, and createSession resets it later.
			if (!shs.isComplete()){
				shs.reset();
			}
		}
	}
	
	
	private Session createSession(ContextEngine context, UnsignedShort csid)
	throws HandshakeException
	{
		if (context == null){
			throw new IllegalArgumentException("'null' argument");
		}
	    
		ProtocolConfig cic = context.getContext();
	    app.session.Session shc = cic.getFactory();
	    
	    // A null csid falls back to the store's default id. If that is null too, no handshake is
	    // attempted and the reported session number is 0.
	    if (csid == null){
	    	csid = shc.getConfig().getStore().getDefaultId();
	    }
	    
	    if (csid == null){
	    	throw new HandshakeException("no default CSID available", null, 0);
	    }
	    
		ProtocolHandlerFactory cshf = shc.getConfig().getStore();
		
		ProtocolFactory cshj;
		
        try {
        	cshj = cshf.getProvider(csid);
        	
		} catch (ProtocolException e) {
			throw new HandshakeException("cs factory not available :-(", e, 0);
		}
        
        
		SecureChannel shs;
        
		try{
			shs = cshj.createChannel();
		}catch (TransportException e) {
			throw new HandshakeException("shs handler initialization failed", e, 0);
		}
		
		
		app.transport2.Session crypto;
		
		try{
			// Failure here surfaces as an unchecked IllegalStateException, not a
			// HandshakeException.
			crypto = sessionManager.close(context);
			
		}catch (DefaultServiceException e) {
			throw new IllegalStateException("failed to create session data channel", e);
		}
		
		
		int protocolVersion = runHandshake(crypto, shs);
		
		ProtocolChannel secureChannel;
		
		try{
			secureChannel = shs.finish();
			
		} catch (DetailedServiceException e){
			throw new HandshakeException("shs result initialization failed", e, protocolVersion);
		}
		
		
		// runHandshake's finally leaves a completed SecureChannel untouched, so on the success
		// path this call, made after finish, is the one that resets it.
		shs.reset();
		
		
		ProtocolSession cs;
		
		try{
			cs = cshj.createResult(secureChannel);
			
			cs.getSessionId();
			
		}catch (TransportException e){
			secureChannel.invalidate();
			throw new HandshakeException("csession initialization failed", e, protocolVersion);
		}
		
		// Once createResult has been tried, secureChannel is invalidated on both the failure and
		// the success path; the ChannelSession is built from cs and cic only.
		secureChannel.invalidate();
		
		Session session = new ChannelSession(cs,cic);
		return session;
	} // createSession(..)
	
	
	
	/*
	 * Connector interface
	 */
	@Override
	public final Session connect(ContextEngine context)
	throws HandshakeException
	{
		return createSession(context, null); // default suiteId 
	}

	
	@Override
	public final boolean verify(ContextEngine context, Session session)
	throws ValidationException, IoFailureException, PointException, KeyDerivationException,
	ProtocolRuntimeException
	{
		if (context == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		if (session == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		// A session whose isOpen is false yields false with no message sent.
		if (!session.isOpen()){
			return false;
		}
		
		try {
			// Sends VERIFY tagged with the session's id; on success the session is closed before
			// true is returned.
			sessionManager.open(session.getConnection(), context).send(session.getResponse(), TransactionId.VERIFY);
			
			session.close();
			
		}catch (TransportException e) {
			throw new IoFailureException(e);
			
		}catch (PointException e) {
			ChannelId module = e.getPoint();
			
			// Only a CHANNEL_1 point closes the session and becomes InvalidArgumentException;
			// other points propagate with the session left as it was.
			if (ChannelIds.CHANNEL_1.equals(module)) {
				session.close();
				throw new InvalidArgumentException(e);
			}
			
			throw e;
		}
		
		return true;
	}
}
