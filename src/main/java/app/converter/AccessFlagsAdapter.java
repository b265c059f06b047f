/*
 * Exposes a 16-bit flag word as lock options: each getter reads one bit of the wrapped BitFlags16,
 * and the nested Builder sets the same bits through a BitFlags16.Builder and wraps the result in a
 * new adapter. The layout is secure mode 0, auto-lock 1, vibration 2, LED 3, sound 4. Getters and
 * builder use the same layout, so a value built with withSound(true) reads back with isSoundOn
 * true.
 */
package app.converter;

import app.lock.model.LockOptions;
import codec.values.BitFlags16;
import app.wrapper.OptionBase;

final class AccessFlagsAdapter extends OptionBase<BitFlags16> implements LockOptions {
  AccessFlagsAdapter( BitFlags16 flags ) {
    super(flags);
  }

  @Override
  public final boolean isLedOn() {
    return this.model.testBit(3);
  }

  @Override
  public final boolean isSoundOn() {
    return this.model.testBit(4);
  }

  @Override
  public final boolean isVibrationOn() {
    return this.model.testBit(2);
  }

  @Override
  public final boolean isAutoLockEnabled() {
    return this.model.testBit(1);
  }

  @Override
  public final boolean isSecureMode() {
    return this.model.testBit(0);
  }

  /**
   * Each with-method updates the one shared BitFlags16.Builder and returns this, so calls can be
   * chained in any order before build.
   */
  static final class Builder implements LockOptions.LockOptionsBuilder {
    private final BitFlags16.Builder builder = new BitFlags16.Builder();

    @Override
    public final LockOptions.LockOptionsBuilder withLed( boolean bitValue ) {
      this.builder.withBit3(bitValue);
      return this;
    }

    @Override
    public final LockOptions.LockOptionsBuilder withSound( boolean bitValue ) {
      this.builder.withBit4(bitValue);
      return this;
    }

    @Override
    public final LockOptions.LockOptionsBuilder withVibration( boolean bitValue ) {
      this.builder.withBit2(bitValue);
      return this;
    }

    @Override
    public final LockOptions.LockOptionsBuilder withAutoLock( boolean bitValue ) {
      this.builder.withBit1(bitValue);
      return this;
    }

    @Override
    public final LockOptions.LockOptionsBuilder withSecureMode( boolean bitValue ) {
      this.builder.withBit0(bitValue);
      return this;
    }

    @Override
    public final LockOptions build() {
      // The built flag word becomes the model that the getters above read.
      return new AccessFlagsAdapter(this.builder.build());
    }
  }
}
