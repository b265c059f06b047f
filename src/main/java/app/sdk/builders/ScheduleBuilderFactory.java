/*
 * Declares factory methods for builders of pms, lock, schedule, fingerprint, item and device model
 * types. The pms mappers call methods with the same names, newModeBuilder,
 * newValidityRangeBuilder, newDayBuilder and newEnabledBuilder, on the ClientHolder settings
 * store.
 */
package app.sdk.builders;

/**
 * Factory for the SDK's model builders.
 */
public interface ScheduleBuilderFactory {

	fingerprint.FingerprintCapture.Builder newScheduleBuilder();
	app.pms.model.RecordStore.Builder newValidityRangeBuilder();
	app.pms.model.DailyWindow.Builder newDayBuilder();
	app.pms.model.Schedule.Builder newModeBuilder();
	/**
	 * Unlike the others, the two LockConfig builder methods take an argument: a Credential here,
	 * and an existing LockConfig for newTimeSlotBuilder.
	 */
	app.lock.model.LockConfig.LockConfigBuilder newRuleBuilder(app.lock.model.Credential credential);
	app.lock.model.LockConfig.LockConfigBuilder newTimeSlotBuilder(app.lock.model.LockConfig lockConfig);
	app.lock.model.PermissionFlags.PermissionFlagsBuilder newRepeatBuilder();
	app.pms.model.Interval.Builder newEnabledBuilder();
	item.schema.ItemSettingBuilder newStatusBuilder();

	app.lock.model.CredentialFactory newOptionsBuilder();
	device.CredentialFactory newConfig();
	device.Settings2.SettingsBuilder newDeactivationBuilder();
	
	app.lock.model.LockOptions.LockOptionsBuilder newPeriodBuilder();
	app.lock.model.DeviceFlags.DeviceFlagsBuilder newTimeRangeBuilder();
	app.schedule.ScheduleSettings.ScheduleSettingsBuilder newActivationBuilder();

}
