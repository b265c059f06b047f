package app.converter;

import app.lock.model.AccessFlags;
import codec.values.PermissionBits;
import app.wrapper.OptionBase;

/**
 * Pass-through view: each getter returns one bit of the PermissionBits, with nothing stored.
 */
final class ReaderCapabilitiesWrapper extends OptionBase<PermissionBits> implements AccessFlags {

	ReaderCapabilitiesWrapper(PermissionBits options) {
		super(options);
	}

	@Override
	public final boolean isRfidEnabled() {
		return model.hasBit0();
	}

	@Override
	public final boolean isFingerprintEnabled() {
		return model.hasBit1();
	}

	@Override
	public final boolean isPinRequired() {
		return model.hasBit2();
	}
}
