/*
 * Presents a BitMask as DeviceFlags, reading bit 0 for isOpen and bit 1 for isLocked from the
 * wrapped model on each call. The nested Builder fills a new BitMask, using setLowBit for
 * withEnabled and setHighBit for withInverted. Its build() wraps the resulting BitMask.
 */
package app.converter;

import app.lock.model.DeviceFlags;
import codec.values.BitMask;
import app.wrapper.OptionBase;

final class BooleanFlagsWrapper extends OptionBase<BitMask>
	implements DeviceFlags{

	BooleanFlagsWrapper(BitMask profile) {
		super(profile);
	}

	@Override
	public final boolean isLocked() {
		return model.isBitSet(1);
	}

	@Override
	public final boolean isOpen() {
		return model.isBitSet(0);
	}

	static final class Builder implements DeviceFlagsBuilder {

		private final BitMask.BitMaskBuilder builder;

		public Builder() {
			this.builder = new BitMask.BitMaskBuilder();
		}

		@Override
		public final DeviceFlagsBuilder withEnabled(boolean enabled) {
			builder.setLowBit(enabled);
			return this;
		}

		@Override
		public final DeviceFlagsBuilder withInverted(boolean inverted) {
			builder.setHighBit(inverted);
			return this;
		}

		@Override
		public final DeviceFlags build() {
			return new BooleanFlagsWrapper(builder.build());
		}
	}
}
