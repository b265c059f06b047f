package app.service;

import app.codec9.ByteDecoder;
import app.codec9.ByteEncoder;
import message.RequestMessage;
import message.ResponseMessage;

/**
 * Common CSR message codecs model.
 */
public interface CodecProvider {

	/**
	 * Returns a specific request decoder.
	 */
	public ByteEncoder<RequestMessage> getRequestCodec();

	/**
	 * Returns a specific response encoder.
	 */
	public ByteDecoder<ResponseMessage> getResponseCodec();

}
