/*
 * Immutable set of yes/no flags keyed by StateCode, plus a separate allow-all switch, assembled
 * through the nested builder. The builder fills a four-slot table indexed by each key's numeric
 * value. build copies that table, so later setFlag calls on the same builder leave flags already
 * built unchanged.
 */
package access;

import app.reflect.StrictReflectiveBase;
import app.wifi.element.StateCode;

public final class AccessFlags extends StrictReflectiveBase {

	public static final class AccessFlagsBuilder {

		/**
		 * Slot i holds the flag for the StateCode whose getValue() is i; unset slots stay false.
		 */
		private final boolean[] target = new boolean[4];
		/**
		 * Becomes allowAll on the built instance.
		 */
		private boolean flags = false;

		public final AccessFlags build() {
			return new AccessFlags(target, flags);
		}

		public final AccessFlagsBuilder setAllowAll(boolean v) {
			flags = v;
			return this;
		}

		public final AccessFlagsBuilder setFlag(StateCode key, boolean v) {
			if (key == null)
				throw new IllegalArgumentException("'null' argument");

			final var i = key.getValue();
			// keys outside the table are ignored
			if (i < target.length)
				target[i] = v;
			return this;
		}

	}

	private final boolean[] flags;
	private final boolean allowAll;

	private AccessFlags(boolean[] values, boolean allowAll) {
		this.flags = values.clone();
		this.allowAll = allowAll;
	}

	public final boolean isAllowAll() {
		return this.allowAll;
	}

	public final boolean isAllowed(StateCode key) {
		if (key == null)
			throw new IllegalArgumentException("'null' argument");

		final var i = key.getValue();
		// A key whose value is 4 or more reads as not allowed; allowAll is not consulted here.
		return i < flags.length ?
				flags[i] :
				false;
	}

}
