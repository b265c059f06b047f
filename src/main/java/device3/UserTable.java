/*
 * Int-keyed table of ItemDefinition entries, read singly or as a list. setEntry writes an
 * ItemSetting, the type CfgParamConverter produces, under a key, and all three calls declare
 * DeviceStateException and InterruptedException.
 */
package device3;

import item.schema.ItemDefinition;
import item.schema.ItemSetting;

import java.util.List;

public interface UserTable {

	public List<ItemDefinition> listEntries() throws DeviceStateException, InterruptedException;

	public ItemDefinition getEntry(int cfgParamKey) throws DeviceStateException, InterruptedException;

	public void setEntry(int cfgParamKey, ItemSetting itemSetting) throws DeviceStateException, InterruptedException;
}
