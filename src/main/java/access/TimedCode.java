package access;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * Transfer object used to represent a (code, timestamp) pair.
 */
public final class TimedCode extends ReflectiveBase {

	/**
	 * The code contained in this pair.
	 */
	private final DeviceCode code;

	/**
	 * The timestamp contained in this pair.
	 */
	private final long timestamp;
	
	
	/**
	 * Constructor.
	 */
	public TimedCode(
			final DeviceCode cred, 
			final long challenge) {
		
		// The code is checked for null before the timestamp's UINT32 range, so a null code is
		// reported first.
		if (cred == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		/*
		 * Always validate the range of a UINT32.
		 */
		Preconditions.checkUint32( challenge);
		
		this.code = cred;
		this.timestamp = challenge;
	}


	/**
	 * Getter method.
	 */
	public final DeviceCode getCode() {
		return code;
	}

	/**
	 * Getter method.
	 */
	public final long getTimestamp() {
		return timestamp;
	}
}
