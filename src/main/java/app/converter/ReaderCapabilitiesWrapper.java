package app.converter;

import app.lock.model.AccessFlags;
import codec.values.PermissionBits;
import app.wrapper.OptionBase;

/**
 * Pass-through view: each getter returns the same-named PermissionBits value, with nothing stored.
 */
final class ReaderCapabilitiesWrapper extends OptionBase<PermissionBits> implements AccessFlags {

	ReaderCapabilitiesWrapper(PermissionBits options) {
		super(options);
	}

	@Override
	public final boolean isRfidEnabled() {
		return model.isRfidEnabled();
	}

	@Override
	public final boolean isFingerprintEnabled() {
		return model.isFingerprintEnabled();
	}

	@Override
	public final boolean isPinRequired() {
		return model.isPinRequired();
	}
}
