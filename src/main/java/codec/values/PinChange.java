/*
 * Immutable PIN change request holding a user ID, the old PIN and the new PIN, all three required.
 * The builder fills a private prototype, checks each field for null in build, then copies it.
 */
package codec.values;

import app.reflect.ReflectiveBase;

public final class PinChange extends ReflectiveBase {

	public static final class PinChangeBuilder {

		private final PinChange target = new PinChange();

		/**
		 * Checks run in the order id, pinNew, pinOld, so with several fields missing the error
		 * names the first of these.
		 */
		public final PinChange build() {
			if (target.id == null)
				throw new IllegalStateException("'id' not set");

			if (target.pinNew == null)
				throw new IllegalStateException("'pinNew' not set");

			if (target.pinOld == null)
				throw new IllegalStateException("'pinOld' not set");

			return new PinChange(target);
		}

		public final PinChangeBuilder setId(UserId v) {
			target.id = v;
			return this;
		}

		/**
		 * Null is accepted here and only rejected at build; an empty PIN set through
		 * DigitString.EMPTY is non-null and passes.
		 */
		public final PinChangeBuilder setPinNew(DigitString v) {
			target.pinNew = v;
			return this;
		}

		public final PinChangeBuilder setPinOld(DigitString v) {
			target.pinOld = v;
			return this;
		}

	}

	private UserId id;
	private DigitString pinOld;
	private DigitString pinNew;

	private PinChange() {
		this.id = null;
		this.pinOld = null;
		this.pinNew = null;
	}

	/**
	 * Has no null check of its own; its only caller, build, always passes the builder's prototype.
	 */
	private PinChange(PinChange source) {
		this.id = source.id;
		this.pinOld = source.pinOld;
		this.pinNew = source.pinNew;
	}

	public final DigitString getPinNew() {
		return this.pinNew;
	}

	public final DigitString getPinOld() {
		return this.pinOld;
	}

	public final UserId getId() {
		return this.id;
	}

}
