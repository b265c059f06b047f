package access;

import app.reflect.ReflectiveBase;

/**
 * Record holding a single kind value.
 */
public final class FrameHeader extends ReflectiveBase {

	/**
	 * Constructs the record.
	 * 
	 * <p>Used internally by the local builder instance to produce a new record.
	 * 
	 * @param value the record's kind
	 */
	private FrameHeader(final Uint8Value value) {
		// This is the only null check on kind, so a null passed to setKind fails only when build
		// is called.
		if (value == null) {
			throw new IllegalArgumentException("'null' argument");
		}

		this.kind = value;
	}


	/**
	 * The record's kind.
	 */
	private final Uint8Value kind;


	/**
	 * Returns the record's kind.
	 */
	public final Uint8Value getKind() {
		return kind;
	}


	/**
	 * Creates record instances.
	 */
	public static final class Builder {

		/**
		 * The record's kind (zero by default).
		 */
		private Uint8Value kind = Uint8Value.ZERO;


		/**
		 * Creates a builder object.
		 */
		public Builder() {
		}


		/**
		 * Creates a record instance.
		 * 
		 * @return the newly created object
		 */
		public final FrameHeader build() {

			return new FrameHeader( kind);
		}


		/**
		 * Sets the record's kind.
		 * 
		 * @param kind the given kind
		 * 
		 * @return this builder instance
		 */
		public final Builder setKind(final Uint8Value kind) {
			// null is accepted here and rejected later by build.
			this.kind = kind;
			return this;
		}
	}
}
