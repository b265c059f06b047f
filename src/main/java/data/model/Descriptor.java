package data.model;

import app.ble.MacAddress;
import app.reflect.ReflectiveBase;

/**
 * Immutable record. Name, value and suffix must be non-null, while the address may be null and
 * kind is not checked.
 */
public class Descriptor extends ReflectiveBase {

	// The fields
	private final MacAddress address;
	private final String     name;
	private final String     value;
	private final int        kind;
	private final String     suffix;


	/**
	 * A default constructor.
	 *
	 * @param address the address.
	 * @param name the name.
	 * @param value the value.
	 * @param kind the kind.
	 * @param suffix the suffix.
	 */
	public Descriptor(MacAddress address, String name, String value, int kind,
			String suffix) {
		super();

		// Check the arguments
		if (name == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Empty strings pass. Only null is rejected for each string field.
		if (value == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (suffix == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		// Set the fields
		this.address  = address;
		this.name     = name;
		this.value    = value;
		this.kind     = kind;
		this.suffix   = suffix;

	}


	public final String getValue() {
		return value;
	}
	public final MacAddress getAddress() {
		return address;
	}
	public final String getSuffix() {
		return suffix;
	}
	public final int getKind() {
		return kind;
	}
	public final String getName() {
		return name;
	}
}
