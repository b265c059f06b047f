/*
 * Holds the connection parameters for one device, built through a nested builder. The builder
 * changes a private scratch ConnectionSettings; build() checks it and copies every field into a
 * fresh instance, so later builder calls never reach an object already returned. Address is
 * required; timeout defaults to 20000 ms, MTU to 23, and the preferred PHY set holds only
 * DEFAULT_PHY.
 */
package app.ble;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import app.zones.ZoneObserver;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Queue;
import java.util.Set;

/**
 * Settings for connecting to the device. The minimum requirement for connecting is to have
 * device address set (ie. there's good connection timeout default).
 */
public final class ConnectionSettings extends ReflectiveBase {

  /**
   * Taken from DefaultValues, which sets it to LE_1M.
   */
  public static final PhyType DEFAULT_PHY = DefaultValues.defaultPhy;

  /**
   * Builder for {@code ConnectionSettings}. At 'build()' time the object is copied.
   */
  public static final class ConnectionSettingsBuilder {
    /**
     * Scratch instance that the with* methods change in place; it is never handed out.
     */
    private final ConnectionSettings other;

    public ConnectionSettingsBuilder() {
      this.other = new ConnectionSettings();
    }

    public final ConnectionSettings build() {
      // Throws IllegalStateException when withAddress was never called or was called with null.
      if (other.address == null)
        throw new IllegalStateException("address not set");

      // Keeps the rule that a built object has at least one preferred PHY.
      if (other.preferredPhys.isEmpty())
        throw new IllegalStateException("no preferred PHY selected");

      ConnectionSettings settings = new ConnectionSettings();
      settings.address = other.address;
      settings.timeoutMs = other.timeoutMs;
      settings.connected = other.connected;
      settings.gattSettings = other.gattSettings;
      settings.writeQueue = other.writeQueue;
      settings.mtu = other.mtu;
      settings.discoverServices = other.discoverServices;
      // The new instance's field initializer already put DEFAULT_PHY in its set, so the set is
      // cleared first; otherwise that default would stay next to the copied entries.
      settings.preferredPhys.clear();
      // The read-only view reflects the scratch set, so this copies its current contents into the
      // new instance's own EnumSet.
      settings.preferredPhys.addAll(other.preferredPhysView);
      return settings;
    }

    /**
     * Zero is accepted; any negative value throws IllegalArgumentException before the field
     * changes.
     */
    public final ConnectionSettingsBuilder withTimeoutMs(int timeoutMs) {
      if (!(timeoutMs >= 0))
        throw new IllegalArgumentException("argument out of range (>=0)");

      other.timeoutMs = timeoutMs;
      return this;
    }

    public final ConnectionSettingsBuilder withAddress(DeviceAddress address) {
      other.address = address;
      return this;
    }

    public final ConnectionSettingsBuilder withWriteQueue(Queue<ZoneObserver> writeQueue) {
      other.writeQueue = writeQueue;
      return this;
    }

    public final ConnectionSettingsBuilder withMtu(int mtu) {
      // The value is checked against 23 and 65535 before it is stored; the field default of 23 is
      // the lower bound.
      Preconditions.checkRange(mtu, 23, 65535);
      other.mtu = mtu;
      return this;
    }

    /**
     * Only sets the flag to true; the builder cannot set it back to false.
     */
    public final ConnectionSettingsBuilder connect() {
      other.connected = true;
      return this;
    }
  }

  private DeviceAddress address;
  private int timeoutMs = 20000;
  private boolean connected = false;
  private UuidSet gattSettings = UuidSet.DEFAULT_SETTINGS;
  private Queue<ZoneObserver> writeQueue = null;
  private int mtu = 23;
  private boolean discoverServices = true;
  /**
   * Starts with DEFAULT_PHY so a fresh builder already passes the empty-set check in build().
   */
  private final EnumSet<PhyType> preferredPhys = EnumSet.of(DEFAULT_PHY);
  /**
   * Unmodifiable wrapper over preferredPhys rather than a copy, so it shows later changes to that
   * set and callers cannot change it.
   */
  private final Set<PhyType> preferredPhysView = Collections.unmodifiableSet(preferredPhys);

  private ConnectionSettings() {
  }

  public final int getTimeoutMs() { return timeoutMs; }

  public final DeviceAddress getAddress() { return address;}

  public final UuidSet getGattSettings() {
    return gattSettings;
  }

  public final Queue<ZoneObserver> getWriteQueue() {
    return writeQueue;
  }

  public final int getMtu() {
    return mtu;
  }

  /**
   * Returns (unmodifiable) view of preferred PHY modes.
   *
   * @return  unmodifiable instance of {@code Set}
   * @see  ConnectionSettingsBuilder#build
   */
  public final Set<PhyType> getPreferredPhys() {
    return preferredPhysView;
  }

  /**
   * Predicate to check if only 1MPHY is preferred.
   */
  public final boolean isLe1mOnly() {
    // Example: {LE_1M} gives true; {LE_1M, LE_2M} gives false because the size is 2.
    return preferredPhysView.size() == 1 && preferredPhysView.contains(PhyType.LE_1M);
  }

  public final boolean isConnected() {
    return connected;
  }

  public final boolean isDiscoverServices() {
    return discoverServices;
  }
}
