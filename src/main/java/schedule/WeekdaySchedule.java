/*
 * Describes one weekday rule: an enabled flag, the days it applies to, and an activation and a
 * deactivation, each with a mode and a time. WeekdayScheduleBuilder stages values in a private
 * instance. It can start empty or as a copy of an existing schedule, so one field can be changed
 * without restating the rest. Most setters accept null, and build then rejects any missing
 * reference with IllegalStateException.
 */
package schedule;

import app.reflect.ReflectiveBase;

public final class WeekdaySchedule extends ReflectiveBase {

    private WeekdaySchedule() {
	}

	public final boolean isEnabled() { return enabled; }

	public final Weekdays getWeekdays() { return weekdays; }

	public final ActivationMode getActivationMode() { return activationMode;  }
	public final TimeOfDay getActivationTime() { return activationTime; }

	public final DeactivationMode getDeactivationMode() { return deactivationMode;  }
	public final TimeOfDay getDeactivationTime() { return deactivationTime; }

	public static final class WeekdayScheduleBuilder {

		public WeekdayScheduleBuilder() {

		}

		/**
		 * Seeds the staging instance from an existing schedule. Example: new
		 * WeekdayScheduleBuilder(DEFAULT).setEnabled(true).build() yields DEFAULT with only the
		 * flag changed.
		 */
		public WeekdayScheduleBuilder(final WeekdaySchedule entity) {

			if (entity == null) throw new IllegalArgumentException("'null' argument");

			locale.enabled = entity.enabled;

			locale.weekdays = entity.weekdays;

			locale.activationMode = entity.activationMode;
			locale.activationTime = entity.activationTime;

			locale.deactivationMode = entity.deactivationMode;
			locale.deactivationTime = entity.deactivationTime;
		}

		/**
		 * Fields are checked in a fixed order, so when several are missing the message names the
		 * first: weekdays, then activation mode, activation time, deactivation mode and
		 * deactivation time. The enabled flag is primitive and needs no check.
		 */
		public final WeekdaySchedule build() {

			if (locale.weekdays == null) {
				throw new IllegalStateException("'weekdays' not set");
			}

			if (locale.activationMode == null) {
				throw new IllegalStateException("'activationMode' not set");
			}

			if (locale.activationTime == null) {
				throw new IllegalStateException("'activationTime' not set");
			}

			if (locale.deactivationMode == null) {
				throw new IllegalStateException("'deactivationMode' not set");
			}

			if (locale.deactivationTime == null) {
				throw new IllegalStateException("'deactivationTime' not set");
			}

			// A new instance is filled only after all checks pass, so a failed build leaves
			// nothing half-built. Reusing the builder does not touch schedules it has already
			// returned.
			final WeekdaySchedule entity = new WeekdaySchedule();

			entity.enabled = locale.enabled;

			entity.weekdays = locale.weekdays;

			entity.activationMode = locale.activationMode;
			entity.activationTime = locale.activationTime;

			entity.deactivationMode = locale.deactivationMode;
			entity.deactivationTime = locale.deactivationTime;

			return entity;
		}

		public final WeekdayScheduleBuilder setEnabled(final boolean enabled) {

			locale.enabled = enabled;

			return this;
		}

		/**
		 * Null is accepted here and only rejected later, when build is called.
		 */
		public final WeekdayScheduleBuilder setActivationMode(final ActivationMode activationMode) {

			locale.activationMode = activationMode;

			return this;
		}

		public final WeekdayScheduleBuilder setActivationTime(final TimeOfDay activationTime) {

			locale.activationTime = activationTime;

			return this;
		}

		public final WeekdayScheduleBuilder setDeactivationMode(final DeactivationMode deactivationMode) {

			locale.deactivationMode = deactivationMode;

			return this;
		}

		public final WeekdayScheduleBuilder setDeactivationTime(final TimeOfDay deactivationTime) {

			// This is the only setter that refuses null immediately. The others defer the check to
			// build.
			if (deactivationTime == null) throw new IllegalArgumentException("'null' argument");

			locale.deactivationTime = deactivationTime;

			return this;
		}

		public final WeekdayScheduleBuilder setWeekdays(final Weekdays weekdays) {

			locale.weekdays = weekdays;

			return this;
		}

		/**
		 * Staging instance. Its reference fields start as null, which is what build detects as not
		 * set.
		 */
		private final WeekdaySchedule locale = new WeekdaySchedule();

	}

	private boolean enabled = false;

	/**
	 * These fields default to null rather than to usable values, which forces every builder
	 * started from scratch to set all five before build succeeds.
	 */
	private Weekdays	weekdays = null;

	private ActivationMode 	activationMode = null;
	private TimeOfDay		activationTime = null;

	private DeactivationMode deactivationMode = null;
	private TimeOfDay		 deactivationTime = null;

	public static final WeekdaySchedule DEFAULT = new WeekdaySchedule.WeekdayScheduleBuilder()
																	.setEnabled(false)
																	.setWeekdays(Weekdays.NONE)
																	.setActivationMode(ActivationMode.MODE_0)
																	.setActivationTime(TimeOfDay.MIDNIGHT)
																	.setDeactivationMode(DeactivationMode.NONE)
																	.setDeactivationTime(TimeOfDay.MIDNIGHT)
																	.build();
}
