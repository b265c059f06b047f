/*
 * Immutable access-policy record with three booleans, a kind, a scope and a mode, built by filling
 * a private prototype through the nested builder. build copies the prototype field by field, so
 * one builder can keep being changed and built again without touching earlier results. Unset
 * fields keep the defaults from the no-argument constructor.
 */
package access;

import app.reflect.ReflectiveBase;

public final class AccessPolicy extends ReflectiveBase {

	public static final class AccessPolicyBuilder {

		/**
		 * Mutable prototype that only this builder writes to; each build takes a snapshot of it.
		 */
		private final AccessPolicy target = new AccessPolicy();

		public final AccessPolicy build() {
			return new AccessPolicy(target);
		}

		public final AccessPolicyBuilder setAudited(boolean v) {
			target.audited = v;
			return this;
		}

		public final AccessPolicyBuilder setEnabled(boolean v) {
			target.enabled = v;
			return this;
		}

		public final AccessPolicyBuilder setKind(Uint8Value v) {
			target.kind = v;
			return this;
		}

		public final AccessPolicyBuilder setMode(Grade v) {
			target.mode = v;
			return this;
		}

		/**
		 * Only setter that rejects null, so a built policy's scope is never null.
		 */
		public final AccessPolicyBuilder setScope(FeatureFlags v) {
			if (v == null)
				throw new IllegalArgumentException("'null' argument");

			target.scope = v;
			return this;
		}

		public final AccessPolicyBuilder setStrict(boolean v) {
			target.strict = v;
			return this;
		}

	}

	private boolean audited;
	private boolean enabled;
	private boolean strict;
	private Uint8Value kind;
	private FeatureFlags scope;
	private Grade mode;

	/**
	 * Defaults: mode Grade.ZERO, scope FeatureFlags.DEFAULT, kind Uint8Value.MAX_VALUE, and all
	 * three booleans false.
	 */
	private AccessPolicy() {
		this.mode = Grade.ZERO;
		this.scope = FeatureFlags.DEFAULT;
		this.kind = Uint8Value.MAX_VALUE;
		this.enabled = false;
		this.strict = false;
		this.audited = false;
	}

	/**
	 * Field-by-field copy of references; the kind, scope and mode objects are shared with the
	 * source rather than duplicated.
	 */
	private AccessPolicy(AccessPolicy source) {
		if (source == null)
			throw new IllegalArgumentException("'null' argument");

		this.enabled = source.enabled;
		this.strict = source.strict;
		this.mode = source.mode;
		this.scope = source.scope;
		this.kind = source.kind;
		this.audited = source.audited;
	}

	public final Uint8Value getKind() {
		return this.kind;
	}

	public final FeatureFlags getScope() {
		return this.scope;
	}

	public final boolean isAudited() {
		return this.audited;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean isStrict() {
		return this.strict;
	}

	public final Grade getMode() {
		return this.mode;
	}

}
