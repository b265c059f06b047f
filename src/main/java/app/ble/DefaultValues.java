/*
 * Holds the default PHY, LE 1M, that ConnectionSettings puts in its preferred PHY set.
 */
package app.ble;

public final class DefaultValues {
  public static final PhyType defaultPhy = PhyType.LE_1M;
}
