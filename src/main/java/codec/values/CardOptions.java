/*
 * Immutable card options: a required mode plus optional code, flags and name. The builder fills a
 * private prototype, and build checks mode before copying. Each optional field is null when unset,
 * which the has methods report.
 */
package codec.values;

import app.reflect.ReflectiveBase;

public final class CardOptions extends ReflectiveBase {

	public static final class CardOptionsBuilder {

		/**
		 * Prototype edited in place by the setters; build copies it, so the builder can be reused.
		 */
		private final CardOptions target = new CardOptions();

		/**
		 * Only mode is required; code, flags and name may stay null.
		 */
		public final CardOptions build() {
			if (target.mode == null)
				throw new IllegalStateException("'options' not set");

			return new CardOptions(target);
		}

		public final CardOptionsBuilder setCode(DigitString v) {
			target.code = v;
			return this;
		}

		public final CardOptionsBuilder setFlags(BitMask v) {
			target.flags = v;
			return this;
		}

		/**
		 * Passing null here makes the next build fail with IllegalStateException.
		 */
		public final CardOptionsBuilder setMode(BitFlags8 v) {
			target.mode = v;
			return this;
		}

		public final CardOptionsBuilder setName(TextValue v) {
			target.name = v;
			return this;
		}

	}

	private BitFlags8 mode;
	private DigitString code;
	private BitMask flags;
	private TextValue name;

	private CardOptions() {
		this.mode = null;
		this.code = null;
		this.flags = null;
		this.name = null;
	}

	/**
	 * Copies references, so the value objects are shared with the prototype.
	 */
	private CardOptions(CardOptions source) {
		if (source == null)
			throw new IllegalArgumentException("'null' argument");

		this.mode = source.mode;
		this.code = source.code;
		this.flags = source.flags;
		this.name = source.name;
	}

	public final DigitString getCode() {
		return this.code;
	}

	public final BitMask getFlags() {
		return this.flags;
	}

	public final BitFlags8 getMode() {
		return this.mode;
	}

	public final TextValue getName() {
		return this.name;
	}

	/**
	 * The has methods are the way to tell an unset optional field from a set one, since the
	 * getters return null for unset fields.
	 */
	public final boolean hasCode() {
		return this.code != null;
	}

	public final boolean hasFlags() {
		return this.flags != null;
	}

	public final boolean hasName() {
		return this.name != null;
	}

}
