package access;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * A data payload associated with a specific key.
 */
public final class IdentifiedPayload extends ReflectiveBase {
	
	/**
	 * The item identifier.
	 */
	private final int id;
	
	/**
	 * The actual data payload.
	 */
	private final ByteString payload;

	
	/**
	 * Constructor.
	 * 
	 * @param key the item identifier
	 * @param data the actual data payload
	 */
	public IdentifiedPayload(final int key, final ByteString data) {
		// The key must fit UINT16, 0..65535, and is checked before data, so a bad key is reported
		// even when data is null.
		if (key < 0 || key > 0xffff) {
			throw new IllegalArgumentException("argument out of range (UINT16)");
		}
		if (data == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		this.id = key;
		this.payload = data;
	}
	
	
	/**
	 * Returns the data payload.
	 */
	public final ByteString getPayload() {
		return payload;
	}

	
	/**
	 * Returns the item identifier.
	 */
	public final int getId() {
		return id;
	}
}
