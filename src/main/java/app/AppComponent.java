/*
 * Serves as a ScheduleBuilderFactory by forwarding each builder request to the ServiceProvider
 * given at construction. Most methods return whatever the matching parent converter hands out at
 * call time. newOptionsBuilder, newConfig and newStatusBuilder instead return objects made once in
 * the constructor and shared by every caller. The constructor calls parent getters, so the
 * provider must be ready before this component is created.
 */
package app;

import app.convert.Base64Parser;
import app.converter.UserIdFactory;
import app.lock.model.Credential;
import app.lock.model.CredentialFactory;
import app.lock.model.DeviceFlags;
import app.lock.model.LockConfig;
import app.lock.model.LockOptions;
import app.lock.model.PermissionFlags;
import app.schedule.ScheduleSettings;
import app.sdk.builders.ScheduleBuilderFactory;
import app.value.ValueFactory;
import device.Settings2;
import fingerprint.FingerprintCapture;
import item.schema.ItemSettingBuilder;
import app.pms.model.DailyWindow;
import app.pms.model.Interval;
import app.pms.model.RecordStore;
import app.pms.model.Schedule;
import services.ServiceProvider;

public final class AppComponent implements ScheduleBuilderFactory {

  private final ServiceProvider parent;
  private final CredentialFactory store;
  private final device.CredentialFactory clock;
  private final ItemSettingBuilder scheduler;
  private final RecordStore sink;
  private final ScheduleSettings queue;

  /**
   * A null parent throws NullPointerException at the first getter call, before any field other
   * than parent is set.
   */
  public AppComponent(ServiceProvider parent) {
    this.parent = parent;
    store = new UserIdFactory(parent.getTypeConverter());
    clock = new Base64Parser();
    scheduler = new ValueFactory(parent.getConverter());
    // These are read from the config converter and the codec mapper once, here; the builder
    // methods below ask the parent again on each call.
    sink = parent.getConfigConverter().getFlags();
    queue = parent.getCodecMapper().getEncoding();
  }

  @Override public final DeviceFlags.DeviceFlagsBuilder newTimeRangeBuilder() {
    return parent.getTypeConverter().getBuilder();
  }

  @Override public final DailyWindow.Builder newDayBuilder() {
    return parent.getConfigConverter().getOptionsBuilder();
  }

  @Override public final ScheduleSettings.ScheduleSettingsBuilder newActivationBuilder() {
    return parent.getCodecMapper().getSpec();
  }

  @Override public final Settings2.SettingsBuilder newDeactivationBuilder() {
    return parent.getProtocolConverter().newSettingsBuilder();
  }

  /**
   * Returns the same Base64Parser on every call, so all callers share any state it keeps.
   */
  @Override public final device.CredentialFactory newConfig() {
    return clock;
  }

  @Override public final RecordStore.Builder newValidityRangeBuilder() {
    return parent.getConfigConverter().getFlagsBuilder();
  }

  @Override public final LockOptions.LockOptionsBuilder newPeriodBuilder() {
    return parent.getTypeConverter().getOptionsBuilder();
  }

  @Override public final PermissionFlags.PermissionFlagsBuilder newRepeatBuilder() {
    return parent.getTypeConverter().getSettingsBuilder();
  }

  @Override public final Schedule.Builder newModeBuilder() {
    return parent.getLockConverter().getConfigBuilder();
  }

  /**
   * Starts a LockConfig builder from a Credential via toRecord, whereas newTimeSlotBuilder starts
   * one from an existing LockConfig via toDescriptor.
   */
  @Override public final LockConfig.LockConfigBuilder newRuleBuilder(Credential credential) {
    return parent.getTypeConverter().toRecord(credential);
  }

  @Override public final Interval.Builder newEnabledBuilder() {
    return parent.getConfigConverter().getCredentialBuilder();
  }

  @Override public final CredentialFactory newOptionsBuilder() {
    return store;
  }

  @Override public final LockConfig.LockConfigBuilder newTimeSlotBuilder(LockConfig lockConfig) {
    return parent.getTypeConverter().toDescriptor(lockConfig);
  }

  @Override public final FingerprintCapture.Builder newScheduleBuilder() {
    return parent.getRecordCodec().newRecordBuilder();
  }

  /**
   * Returns the ValueFactory built over the parent's Converter, shared across all calls.
   */
  @Override public final ItemSettingBuilder newStatusBuilder() {
    return scheduler;
  }
}
