/*
 * Settings table over the Engine in which each entry is addressed by an int index turned into a
 * Uint16 key, and each operation is a DeviceTask submitted on the engine. The blocking UserTable
 * methods call the matching async method and wait for its Future through context.await.
 */
package app.device.command;

import dpvalue.KeyValue;
import app.device.Uint16;
import dpvalue.Value;

import device3.DeviceStateException;
import device3.UserTable;

import engine.Engine;

import item.schema.ItemDefinition;
import item.schema.ItemSetting;

import java.util.List;
import java.util.concurrent.Future;

public final class SettingsService implements UserTable {

  private final Engine context;

  SettingsService(Engine context) {
    super();
    if (context == null) throw new IllegalArgumentException("'null' argument");
    this.context = context;
  }

  @Override
  public final ItemDefinition getEntry(int index) throws InterruptedException, DeviceStateException {
    final Future<ItemDefinition> future = this.getSettingAsync(index);
    return this.context.await(future);
  }

  @Override
  public final List<ItemDefinition> listEntries() throws InterruptedException, DeviceStateException {
    final Future<List<ItemDefinition>> future = this.getAllSettingsAsync();
    return this.context.await(future);
  }

  @Override
  public final void setEntry(int index, ItemSetting setting) throws InterruptedException, DeviceStateException {
    final Future<Void> future = this.setSettingAsync(index, setting);
    this.context.await(future);
  }

  /**
   * Fetches all entries with a single ListSlotsCommand.
   */
  public final Future<List<ItemDefinition>> getAllSettingsAsync() {
    final DeviceTask task = new ListSlotsCommand(this.context);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  public final Future<ItemDefinition> getSettingAsync(int index) {
    // The index goes straight into a Uint16 key; no range check is made here.
    final Uint16 key = new Uint16(index);
    final DeviceTask task = new ReadCfgParamTask(this.context, key);
    return task.new TaskFuture<>(task.session.submit(task));
  }

  /**
   * setting must be non-null; it is converted by the engine's watcher and sent with its key as one
   * key-value pair.
   */
  public final Future<Void> setSettingAsync(int index, ItemSetting setting) {
    if (setting == null) throw new IllegalArgumentException("'null' argument");
    final Uint16 key = new Uint16(index);
    final Value value = this.context.getWatcher().toValue(setting);
    final KeyValue pair = new KeyValue(key, value);
    final DeviceTask task = new WriteConfigParamCommand(this.context, pair);
    return task.new TaskFuture<>(task.session.submit(task));
  }

}
