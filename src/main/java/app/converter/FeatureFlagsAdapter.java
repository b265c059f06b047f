/*
 * Maps an 8-bit permission byte to named permissions: each getter tests one bit of the wrapped
 * BitFlags8, and the nested Builder sets the matching bits and wraps the result in a new adapter.
 * The layout is admin 0, remote 1, fingerprint 2, Bluetooth 3, time limit 4, RFID 5, PIN 6; no
 * getter reads bit 7. Getters and builder share this layout, so a value built with withPin(true)
 * reads back with isPinAllowed true.
 */
package app.converter;

import app.lock.model.PermissionFlags;
import codec.values.BitFlags8;
import app.wrapper.OptionBase;

final class FeatureFlagsAdapter extends OptionBase<BitFlags8> implements PermissionFlags {
  FeatureFlagsAdapter( BitFlags8 features ) {
    super(features);
  }

  @Override
  public final boolean isAdmin() {
    return this.model.isBit0();
  }

  @Override
  public final boolean isBluetoothAllowed() {
    return this.model.isBit3();
  }

  @Override
  public final boolean isRemoteAllowed() {
    return this.model.isBit1();
  }

  @Override
  public final boolean isFingerprintAllowed() {
    return this.model.isBit2();
  }

  @Override
  public final boolean isTimeLimited() {
    // Bits 0 to 3 are read through the named isBitN accessors and bits 4 to 6 through testBit with
    // an index, so this index must stay equal to the withBit4 call in withTimeLimit.
    return this.model.testBit(4);
  }

  @Override
  public final boolean isPinAllowed() {
    return this.model.testBit(6);
  }

  @Override
  public final boolean isRfidAllowed() {
    return this.model.testBit(5);
  }

  /**
   * Chainable builder: each with-method sets one bit on the shared BitFlags8.Builder and returns
   * this.
   */
  static final class Builder implements PermissionFlags.PermissionFlagsBuilder {
    private final BitFlags8.Builder builder = new BitFlags8.Builder();

    @Override
    public final PermissionFlags.PermissionFlagsBuilder withAdmin( boolean bitValue ) {
      this.builder.withBit0(bitValue);
      return this;
    }

    @Override
    public final PermissionFlags.PermissionFlagsBuilder withBluetooth( boolean bitValue ) {
      this.builder.withBit3(bitValue);
      return this;
    }

    @Override
    public final PermissionFlags.PermissionFlagsBuilder withRemote( boolean bitValue ) {
      this.builder.withBit1(bitValue);
      return this;
    }

    @Override
    public final PermissionFlags.PermissionFlagsBuilder withFingerprint( boolean bitValue ) {
      this.builder.withBit2(bitValue);
      return this;
    }

    @Override
    public final PermissionFlags.PermissionFlagsBuilder withTimeLimit( boolean bitValue ) {
      this.builder.withBit4(bitValue);
      return this;
    }

    @Override
    public final PermissionFlags.PermissionFlagsBuilder withPin( boolean bitValue ) {
      this.builder.withBit6(bitValue);
      return this;
    }

    @Override
    public final PermissionFlags.PermissionFlagsBuilder withRfid( boolean bitValue ) {
      this.builder.withBit5(bitValue);
      return this;
    }

    @Override
    public final PermissionFlags build() {
      // Every call wraps the builder's current bits in a new adapter.
      return new FeatureFlagsAdapter(this.builder.build());
    }
  }
}
