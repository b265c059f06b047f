/*
 * Turns a ByteString payload into a protocol Payload object.
 */
package app.transform;

import codec.bytes.ByteString;

import protocol3.Payload;

public interface Transformer {

	public Payload transform(ByteString payload);
	
}
