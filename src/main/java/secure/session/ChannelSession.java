/*
 * Wraps an established ProtocolSession and its ProtocolConfig as a Session, numbering each
 * outgoing payload with a TransactionId. The session-id check and the cipher mapping run once, in
 * the constructor. Every public method is synchronized, so counter advances and sends on one
 * instance happen one at a time. getConnection, getStatus and getHeader first require
 * channel.isValid(). close only invalidates the channel.
 */
package secure.session;

import app.error3.DefaultServiceException;
import app.errors.InvalidArgumentException;
import app.errors.ProtocolRuntimeException;
import app.protocol2.FrameDecoder;
import app.settings.ProtocolConfig;
import codec.bytes.ByteString;
import codec.error.CodecCauseException;
import net.valsarex.Session;
import protocol.ProtocolSession;
import protocol3.PairedPacket;
import protocol3.SequenceNumber;
import protocol3.TransactionId;

public final class ChannelSession implements Session {
	
	
	private final ProtocolSession channel;
	private final ProtocolConfig context;
	
	/**
	 * Set when the session id is at its maximum. When true, the counter wraps to ZERO instead of
	 * failing.
	 */
	private final boolean counterExhausted;
	private final int cipherSuiteId;
	
	private TransactionId currentCounter = null;
	
	
	public ChannelSession(ProtocolSession channel, ProtocolConfig context) {
		if (channel == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		if (context == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		this.channel = channel;
		this.context = context;
		
		// A DefaultServiceException while reading either value aborts construction as an unchecked
		// IllegalArgumentException.
		try{
			this.counterExhausted = channel.getSessionId().isMax();
			
			int sizeValue = context.getSizeSetting().getSize();
			this.cipherSuiteId = channel.getCipher().mapValue(sizeValue);
			
		}catch (DefaultServiceException e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	
	/**
	 * The first call returns ZERO, and later calls step forward while hasNext holds. Once the
	 * counter has no next value, it restarts at ZERO if counterExhausted is set. Otherwise the
	 * channel is closed and the call throws.
	 */
	private synchronized TransactionId nextCounter()
	throws InvalidArgumentException
	{
		TransactionId next;
		
		if (currentCounter == null){
			next = TransactionId.ZERO;
		}else if (currentCounter.hasNext()){
			next = currentCounter.next();
		}else if (counterExhausted){
			next = TransactionId.ZERO;
		}else{
			close();
			throw new InvalidArgumentException("TA number overflow");
		}
		
		currentCounter = next;
		return currentCounter;
	}
	
	
	/**
	 * Tells whether nextCounter would succeed, without advancing it. The answer is true when
	 * wrapping is allowed or nothing has been sent yet.
	 */
	private synchronized boolean isCounterUsable(){
		if (counterExhausted){
			return true;
		}
		
		TransactionId next = currentCounter;
		
		if (next == null){
			return true;
		}
		
		return next.hasNext();
	}


	@Override
	public final synchronized ProtocolSession getConnection()
	throws ProtocolRuntimeException
	{
		if (!channel.isValid()){
			throw new ProtocolRuntimeException();
		}
		
		return channel;
	}


	@Override
	public final synchronized int getStatus()
	throws ProtocolRuntimeException
	{
		if (!channel.isValid()){
			throw new ProtocolRuntimeException();
		}
		
		return cipherSuiteId;
	}


	@Override
	public final synchronized boolean isOpen() {
		return channel.isValid() && isCounterUsable();
	}


	@Override
	public final synchronized void close() {
		channel.invalidate();
	}


	@Override
	public final synchronized FrameDecoder getRequest()
	throws ProtocolRuntimeException
	{
		try{
		    return channel.getCipher();
		    
		}catch (DefaultServiceException e) {
			throw new ProtocolRuntimeException(e);
		}
	}


	@Override
	public final synchronized PairedPacket send(ByteString payload)
	throws CodecCauseException, ProtocolRuntimeException
	{
		if (payload == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		// Zero-length payloads are rejected before a counter value is consumed.
		if (payload.length() == 0){
			throw new IllegalArgumentException("empty payload not supported");
		}
			
	    try{
		    // Arguments evaluate left to right. A DefaultServiceException from getStreamState or
		    // getSessionId therefore comes before nextCounter and leaves the counter unchanged,
		    // while a failure inside createData comes after the counter has advanced.
		    return channel.getStreamState().createData(channel.getSessionId(), nextCounter(), payload);
		    
	    }catch (DefaultServiceException e) {
			throw new ProtocolRuntimeException(e);
		}
	}


	@Override
	public final synchronized SequenceNumber getResponse()
	throws ProtocolRuntimeException
	{
		try{
		    return channel.getSessionId();
		    
		}catch (DefaultServiceException e) {
			throw new ProtocolRuntimeException(e);
		}
	}


	@Override
	public final synchronized ProtocolConfig getHeader()
	throws ProtocolRuntimeException
	{
		if (!channel.isValid()){
			throw new ProtocolRuntimeException();
		}
		
		return context;
	}
}
