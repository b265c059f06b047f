package app.service;

import app.codec9.ByteDecoder;
import app.codec9.ByteEncoder;
import message.Request;
import message.Response;

/**
 * Common CSR message codecs model.
 */
public interface CodecProvider {

	/**
	 * Returns a specific request decoder.
	 */
	public ByteEncoder<Request> getRequestCodec();

	/**
	 * Returns a specific response encoder.
	 */
	public ByteDecoder<Response> getResponseCodec();

}
