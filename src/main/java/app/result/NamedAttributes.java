/*
 * Pairs a non-empty name with an optional map of attributes. The constructor refuses a null or
 * empty name but accepts a null map.
 */
package app.result;

import app.reflect.ReflectiveBase;

import java.util.Map;

public final class NamedAttributes extends ReflectiveBase {
	
	private final Map<String, Object> attributes;
	private final String name;

	public NamedAttributes(final String identifier, final Map<String, Object> params) {
		if (identifier == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (identifier.length() == 0) {
			throw new IllegalArgumentException("argument has an invalid length");
		}
		
		this.name = identifier;
		this.attributes = params;
	}
	
	
	/**
	 * Returns the name.
	 */
	public final String getName() {
		return name;
	}
	
	/**
	 * Returns the parameters name/value mapping.
	 */
	public final Map<String, Object> getAttributes() {
		return attributes;
	}
	
	
	/**
	 * Has parameters name/value mapping ?
	 */
	public final boolean hasAttributes() {
		// Checks only for null, so an empty map still counts as having attributes. The map
		// reference is stored as passed.
		return attributes != null;
	}
	
}
