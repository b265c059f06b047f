package app.transport;

import codec.bytes.ByteString;

import app.exception.CryptoRuntimeException;
import app.exception.SecureIoException;
import app.exception.ValidationException;
import app.settings2.ChannelSource;
import app.transform2.Transformer;
import error2.TransportException;
import service.ServiceProvider;
import settings3.Handler2;
import settings3.SettingsPair;
import stack.error.InvalidResponseException;
import transport2.TransportProvider;

/**
 * Base class for frame transmission mechanism.
 */
public abstract class AbstractExchange implements Transformer {

	/**
	 * the transport provider used by this mechanism
	 */
	protected final TransportProvider connection;

	/**
	 * The connection is checked once here, so transform can use it without further null checks.
	 */
	public AbstractExchange(final TransportProvider connection) {
		if (connection == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		this.connection = connection;
	}

	/**
	 * Encodes (serializes) a request message into a CSR frame.
	 * 
	 * @param request the given request object
	 * @param codec the codec used to encode the request
	 *                
	 * @return the resulting CSR frame
	 * 
	 * @throws ValidationException
	 *             if the given value cannot be encoded to a request frame
	 */
	private static ByteString encodeFrame(final SettingsPair request, final ChannelSource codec) throws ValidationException {
		try {
			// Any RuntimeException or TransportException from the codec becomes a
			// ValidationException, so callers see one failure type for encoding.
			return ByteString.wrap(codec.encode( request ));
		} catch (RuntimeException | TransportException e) {
			throw new ValidationException("failed to encode CSR frame", e);
		}
	}

	/**
	 * Decodes a response message from a CSR frame.
	 * 
	 * @param frame the given CSR frame
	 * @param codec the codec used to decode the frame
	 * @param handler the optional response validator
	 * 
	 * @return response object
	 * 
	 * @throws ValidationException if operation fails
	 */
	private static SettingsPair decodeFrame(final ByteString frame, 
			final ChannelSource codec, final Handler2 handler) throws ValidationException {
		final SettingsPair response ;
		try {
			// Only TransportException is wrapped here; a RuntimeException from decode reaches
			// transform, which rethrows it as SecureIoException.
			response = codec.read( frame );
		} catch (TransportException e) {
			throw new ValidationException("failed to decode response frame", e);
		}
		
		/*
		 * If requested, validate the response.
		 */
		if (handler != null) {
			// A null handler skips validation. InvalidResponseException means the response was
			// rejected; any other runtime failure means validation itself broke.
			try {
				handler.handle( response );
			} catch (InvalidResponseException e) {
				throw new ValidationException("got invalid response", e);
			} catch (RuntimeException e) {
				throw new ValidationException("failed to validate response", e);
			}
		}

		return response;
	}


	@Override
	public final SettingsPair transform(final SettingsPair request, final int size) 
			throws InterruptedException, SecureIoException, CryptoRuntimeException {
		// Both arguments are checked before any provider lookup or i/o. size must be non-negative
		// and is passed unchanged to transceive.
		if (request == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (size < 0) {
			throw new IllegalArgumentException("argument out of range (>=0)");
		}

		try {
			// The handler and codec are looked up on every call, and the same codec both encodes
			// the request and decodes its response.
			final ServiceProvider provider = connection.getTransport().getConfig();
			final Handler2 handler = provider.getChannel();
			final ChannelSource codec = provider.getProfile();
			
			return decodeFrame( transceive( encodeFrame(request, codec), size), 
					codec, handler );

		} catch (RuntimeException e) {
			// Any RuntimeException escaping the steps above, including one from transceive, is
			// rethrown as SecureIoException.
			throw new SecureIoException("internal i/o error", e);
		}
	}


	/**
	 * Sends an encoded CSR frame and returns the response frame.
	 *
	 * @param frame the given CSR frame
	 * @param size a non-negative size value
	 *                
	 * @return the CSR response frame
	 * 
	 * @throws InterruptedException if the operation was interrupted
	 * @throws SecureIoException if an i/o error occurs
	 * @throws CryptoRuntimeException if an error occurs in crypto processing
	 */
	protected abstract ByteString transceive(final ByteString frame, final int size) 
			throws InterruptedException, SecureIoException, CryptoRuntimeException;
}
