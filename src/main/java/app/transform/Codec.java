/*
 * Encodes a ByteString payload and reports an integer version for that encoding.
 */
package app.transform;

import codec.bytes.ByteString;

public interface Codec {

	public ByteString encode(ByteString payload);
	
	public int getVersion();

}
