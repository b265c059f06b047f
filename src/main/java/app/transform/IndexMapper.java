/*
 * Returns the ByteString associated with a given integer index.
 */
package app.transform;

import codec.bytes.ByteString;

public interface IndexMapper {

	public ByteString map(int index);
	
}
