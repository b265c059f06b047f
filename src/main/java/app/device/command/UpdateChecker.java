/*
 * Offers firmware updates by comparing version entries reported by the engine with a fixed list of
 * known versions, matched by codename. getItems turns each reported element into an update record
 * only when the known revision is newer, or equal while developer mode is on, and isActive is true
 * when at least one record results. The read methods catch runtime failures and return an empty
 * array or false instead. submit accepts an update only if its current version's label matches a
 * known version, then runs a FirmwareUpdateTask through the task's session.
 */
package app.device.command;

import access.CodedLevel;
import access.Level;
import app.firmware.FirmwareUpdateListener;
import app.convert.IdentifierPair;
import app.convert.IdentifierRangePair;
import app.util.Preconditions;
import device.DeviceModel;
import device.FirmwareInfo;
import device.FirmwareVersion;
import device3.ProfileStore;
import engine.Engine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Manages firmware update records available on the 'remote' device.
 */
public final class UpdateChecker implements ProfileStore {

  /** Empty array of {@code FirmwareVersion} objects. */
  private static final FirmwareVersion[] NO_INFOS =
      new FirmwareVersion[0];

  /** Empty array of {@code FirmwareInfo} objects. */
  private static final FirmwareInfo[] NO_UPDATES =
      new FirmwareInfo[0];

  /** The device for which firmware updates are checked. */
  private final DeviceModel context;

  /** The device to check for available firmware updates. */
  private final Engine store;

  /** The firmware versions against which updates are offered. */
  private final FirmwareVersion[] infos;

  /**
   * The versions array is cloned, so later writes to the caller's array do not change which
   * updates this instance offers.
   */
  UpdateChecker(DeviceModel context, FirmwareVersion[] versions, Engine store) {
    if (context == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    Preconditions.checkNoNullElements(versions);
    if (store == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.context = context;
    this.store = store;
    this.infos = versions.clone();
  }

  /**
   * Returns a {@code FirmwareVersion} instance from the infos array
   * matching the codename part of the argument.
   *
   * @param  code   the {@code FirmwareVersion} argument
   *
   * @return  the matching instance or {@code null} if none found
   */
  private FirmwareVersion findMatchingInfo(FirmwareVersion code) {
    if (code == null)
      return null;

    // The first known version with an equal codename wins; later duplicates are never reached.
    for (FirmwareVersion info: infos) {
      if (code.getCodename().equals(info.getCodename()))
        return info;
    }

    return null;
  }


  private FirmwareInfo toUpdateInfo(CodedLevel element) {
    if (element == null)
      return null;

    FirmwareVersion code =
        IdentifierPair.fromEntry(element.getCode());
    FirmwareVersion info = findMatchingInfo(code);
    if (info == null)
      return null;
    // Example: known revision 5 and device revision 3 gives an update; 5 and 5 gives one only in
    // developer mode; 4 and 5 gives none.
    if (info.getRevision() <= code.getRevision()) {
      if (!((info.getRevision() == code.getRevision()) && store.isDeveloperMode()))
        return null;
    }

    return new IdentifierRangePair(code, info);
  }

  @Override
  public final boolean isActive() {
    // Rebuilds the full update list on every call, querying the engine again.
    return getItems().length != 0;
  }

  @Override
  public final FirmwareVersion[] getEntries() {
    try {
      CodedLevel[] values = store.getElements();
      if (values == null)
        return NO_INFOS;

      int length = values.length;
      if (length == 0)
        return NO_INFOS;

      FirmwareVersion[] codes = new FirmwareVersion[length];
      for (int i = 0; i < length; i++) {
        // A runtime failure on any element makes the whole result empty rather than partial.
        codes[i] = IdentifierPair.fromEntry(values[i].getCode());
      }

      return codes;

    } catch (RuntimeException re) {
      return NO_INFOS;
    }
  }

  @Override
  public final boolean contains(FirmwareVersion code) {
    if (code == null)
      throw new IllegalArgumentException("'null' argument");

    try {
      String codename = code.getCodename();
      // Unlike findMatchingInfo, matching here is a prefix test on the raw code, and only the
      // first matching element decides the result.
      for (CodedLevel value: store.getElements()) {
        if (value.getCode().getCode().startsWith(codename))
          return Level.ONE.equals(value.getLevel());
      }

    } catch (RuntimeException re) {
      /* fall-through */
    }

    return false;
  }

  @Override
  public final void setDeveloperMode(boolean value) {
    store.setDeveloperMode(value);
  }

  @Override
  public final Future<FirmwareVersion> submit(FirmwareInfo updateInfo, FirmwareUpdateListener listener) {
    if (updateInfo == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    FirmwareVersion current = updateInfo.getCurrentVersion();

    // Matching here uses labels, not codenames as in getItems.
    boolean matched = false;
    for (FirmwareVersion version: infos) {
      if (version.getLabel().equals(current.getLabel())) {
        matched = true;
        break;
      }
    }
    if (!matched)
      throw new IllegalArgumentException("INVALID updateInfo");

    DeviceTask task =
        new FirmwareUpdateTask(store, listener, context, updateInfo.getCurrentVersion());
    // The raw future from the session is wrapped in the task's own TaskFuture before it is
    // returned.
    return task.new TaskFuture<>(task.session.submit(task));
  }

  @Override
  public final FirmwareInfo[] getItems() {
    try {
      // With no known versions nothing can match, so the engine is not queried.
      if (infos.length == 0)
        return NO_UPDATES;

      CodedLevel[] data = store.getElements();
      if (data == null)
        return NO_UPDATES;

      int length = data.length;
      if (length == 0)
        return NO_UPDATES;

      // Single-element shortcut; it gives the same result as the loop below without building a
      // list.
      if (length == 1) {
        FirmwareInfo record = toUpdateInfo(data[0]);
        if (record != null)
          return new FirmwareInfo[] { record };

        return NO_UPDATES;
      }

      List<FirmwareInfo> list = new ArrayList<>();
      for (CodedLevel e: data) {
        FirmwareInfo record = toUpdateInfo(e);
        if (record != null)
          list.add(record);
      }
      if (list.isEmpty())
        return NO_UPDATES;

      // The list is non-empty, so toArray allocates a new array and the shared empty NO_UPDATES
      // array serves only as the type template.
      return list.toArray(NO_UPDATES);

    } catch (RuntimeException re) {
      return NO_UPDATES;
    }
  }

}
