/*
 * An immutable record of a non-empty name, an index and an optional Locator reference.
 */
package data.model;

import app.reflect.ReflectiveBase;

public final class Qualifier extends ReflectiveBase {

	private final String     name;
	private final int        index;
	private final Locator reference;


	public Qualifier(String name, int index, Locator reference) {
		super();

		// Check the arguments
		if (name == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// An empty name is rejected as well as null.
		if (name.length() == 0) {
			throw new IllegalArgumentException("argument has an invalid length");
		}

		// Set the values
		this.name      = name;
		this.index     = index;
		// The reference may be null; hasReference() tells callers which case they have.
		this.reference = reference;
	}

	public final Locator getReference() {
		return reference;
	}
	public final int getIndex() {
		return index;
	}
	public final String getName() {
		return name;
	}
	public final boolean hasReference() {
		return reference != null;
	}
}
