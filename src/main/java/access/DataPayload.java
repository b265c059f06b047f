package access;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * A generic wrapper of a data payload.
 */
public final class DataPayload extends ReflectiveBase {

	/**
	 * The actual data value.
	 */
	private final ByteString data;


	/**
	 * Constructor.
	 * 
	 * @param value the actual value
	 */
	public DataPayload(final ByteString value) {
		// A null payload is rejected, so getData never returns null. The reference is stored as
		// given.
		if (value == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		
		this.data = value;
	}
	
	
	/**
	 * Returns the data payload.
	 */
	public final ByteString getData() {
		return data;
	}

}
