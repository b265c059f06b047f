package access;

import app.reflect.ReflectiveBase;

/**
 * Pair of a code and a level.
 */
public final class CodedLevel extends ReflectiveBase {

	private final DeviceCode code;
	
	/**
	 * The actual value.
	 */
	private final Level level;

	
	
	public CodedLevel(final DeviceCode code, final Level level) {
		// Both parts are required, so the getters never return null.
		if (code == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (level == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		
		this.code = code;
		this.level = level;
	}
	

	/**
	 * Returns the level.
	 */
	public final Level getLevel() {
		return level;
	}
	

	/**
	 * Returns the code.
	 */
	public final DeviceCode getCode() {
		return code;
	}

}
