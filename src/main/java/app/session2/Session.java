package app.session2;

import app.service.ProtocolContext;

/**
 * State of the handling of a protocol data stream, bound to a
 * protocol context.
 */
public interface Session {

	ProtocolContext getContext();
	
	/**
	 * The count is mutable through setCount, while context and payload are read-only here.
	 */
	public int getCount();

	public void setCount(int count);
	
	public Object getPayload();
	
}
