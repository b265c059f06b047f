package app.service;

import descriptor.DescriptorProvider;
import descriptor.Length;

/**
 * Describes the runtime context of a service instance.
 */
public interface ProtocolContext {
	
	/**
	 * Returns the service descriptor.
	 */
	public DescriptorProvider getPriority();

	/**
	 * Returns the target object.
	 */
	public Object getPayload();


	/**
	 * Returns the message codecs of the service.
	 */
	public CodecProvider getOptions();
	
	
	/**
	 * Returns the timeout for the given timeout class.
	 */
	public int getTimeout(final Length length);
	
	
	/**
	 * Returns the data codec registry.
	 */
	public ServiceRegistry getLimits();



}
