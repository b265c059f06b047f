/*
 * Immutable ProtocolConfig holding a Session, a SizeSetting and TimeoutSettings, each returned
 * unchanged by its getter. The constructor rejects any null with IllegalArgumentException, so no
 * getter can return null.
 */
package app.pipeline;

import app.session.Session;
import app.settings.ProtocolConfig;
import app.settings.SizeSetting;
import app.settings.TimeoutSettings;

public final class PipelineStage implements ProtocolConfig {
	protected final SizeSetting processor;
	protected final TimeoutSettings config;
	protected final Session metadata;

	
	public PipelineStage(Session metadata, SizeSetting processor, TimeoutSettings config) {
		super();
		
		if(metadata == null) throw new IllegalArgumentException("'null' argument");
		if(processor == null) throw new IllegalArgumentException("'null' argument");
		if(config == null) throw new IllegalArgumentException("'null' argument");
		
		this.processor = processor;		
		this.config = config;
		this.metadata = metadata;
	}


	/**
	 * getFactory returns the Session passed in as metadata.
	 */
	@Override
	public final Session getFactory() {
		return metadata;
	}


	@Override
	public final SizeSetting getSizeSetting() {
		return processor;
	}


	@Override
	public final TimeoutSettings getTimeouts() {
		return config;
	}
	

	
}
