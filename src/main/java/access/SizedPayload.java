package access;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * A data payload associated with an identifier.
 */
public final class SizedPayload extends ReflectiveBase {
	
	/**
	 * The item identifier.
	 */
	private final DeviceCode id;

	/**
	 * The actual data payload.
	 */
	private final ByteString payload;

	
	/**
	 * Constructor.
	 * 
	 * @param entryId the identifier of this entry
	 * @param data the given data payload
	 */
	public SizedPayload(final DeviceCode entryId, final ByteString data) {
		// Only data is required; entryId may be null and getId then returns null.
		if (data == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		this.id = entryId;
		this.payload = data;
	}
	
	
	/**
	 * Returns the data payload.
	 */
	public final ByteString getPayload() {
		return payload;
	}

	
	/**
	 * Returns the payload size.
	 */
	public final int getLength() {
		// data is never null, so this cannot throw NullPointerException.
		return payload.length();
	}

	
	/**
	 * Returns the identifier of this entry.
	 */
	public final DeviceCode getId() {
		return id;
	}
}
