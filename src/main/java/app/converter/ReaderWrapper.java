/*
 * Presents CardOptions as LockInfo. The mode always becomes a FeatureFlagsAdapter, while the flags
 * become a BooleanFlagsWrapper only when present. The name text is kept, or replaced by an empty
 * string when missing. isEnabled reads hasCode from the wrapped model on each call, while isLocked
 * reports whether flags were present at construction.
 */
package app.converter;

import app.lock.model.DeviceFlags;
import app.lock.model.LockInfo;
import app.lock.model.PermissionFlags;
import codec.values.CardOptions;
import app.wrapper.OptionBase;

public final class ReaderWrapper extends OptionBase<CardOptions>
	implements LockInfo {

	private final PermissionFlags options;
	private final DeviceFlags flags;
	private final String label;

	ReaderWrapper(CardOptions profile) {
		super(profile);
		this.options = new FeatureFlagsAdapter(profile.getMode());
		this.flags = profile.hasFlags() ? new BooleanFlagsWrapper(profile.getFlags()) : null;
		this.label = profile.hasName() ? profile.getName().getText() : "";
	}

	@Override
	public final PermissionFlags getPermissions() {
		return options;
	}

	@Override
	public final boolean isEnabled() {
		return model.hasCode();
	}

	@Override
	public final boolean isLocked() {
		return flags != null;
	}

	@Override
	public final DeviceFlags getFlags() {
		return flags;
	}
}
