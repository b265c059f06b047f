/*
 * Wraps a reader device in a SlipConnector and gives each call a fresh ChannelFactory.
 */
package stream;

import channel4.ChannelFactory;
import reader.api.ReaderDevice;
import result.conversion.ResultConverter;
import app.transport.listener.ResultListener;
import slip.SlipConnector;

public final class BufferedStreamFactory implements ResultConverter {
	private int chunkSize=500;
	/**
	 * 2<<16 is 131072, so the limit is 131070, and neither size changes after construction.
	 */
	private int maxChunkSize=(2<<16)-2;
	@Override public final ResultListener convert(ReaderDevice reader) {

		if(reader==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		ChannelFactory factory=new ChannelFactory(chunkSize,maxChunkSize); 		
		return new SlipConnector(reader, factory);
	}
}
