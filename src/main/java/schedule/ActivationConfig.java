/*
 * Holds an activation setup made of a RangeConfig mode and two TimeWindows. It is built through
 * ActivationConfigBuilder, whose setters fill a private staging instance. build copies those
 * references into a fresh object, so later setter calls on the builder do not change configs
 * already built. Fields not set keep their defaults: mode ENABLED and both windows
 * TimeWindow.DEFAULT.
 */
package schedule;

import app.reflect.ReflectiveBase;

public final class ActivationConfig extends ReflectiveBase {

    private ActivationConfig() {
    }

    public final RangeConfig getMode() {
        return mode;
    }

    public final TimeWindow getPrimaryWindow() {
        return primaryWindow;
    }

    public final TimeWindow getSecondaryWindow() {
        return secondaryWindow;
    }

    public static final class ActivationConfigBuilder {

		/**
		 * Copies the staging values into a new instance. The same builder can therefore be reused
		 * to produce several independent configs.
		 */
		public final ActivationConfig build() {

			final ActivationConfig entity = new ActivationConfig();

			if (locale == null) throw new IllegalArgumentException("'null' argument");

			entity.mode = locale.mode;

            entity.primaryWindow = locale.primaryWindow;
			entity.secondaryWindow = locale.secondaryWindow;

			return entity;
		}

		public final ActivationConfigBuilder setMode(final RangeConfig mode) {
			// Null is refused at set time, so build never has to validate these fields.
			if (mode == null) throw new IllegalArgumentException("'null' argument");

			locale.mode = mode;

			return this;
        }

        public final ActivationConfigBuilder setPrimaryWindow(final TimeWindow primaryWindow) {
			if (primaryWindow == null) throw new IllegalArgumentException("'null' argument");

			locale.primaryWindow = primaryWindow;

			return this;
        }

		public final ActivationConfigBuilder setSecondaryWindow(final TimeWindow secondaryWindow) {
			if (secondaryWindow == null) throw new IllegalArgumentException("'null' argument");

			locale.secondaryWindow = secondaryWindow;

			return this;
        }

        /**
         * Staging instance that the setters write into. It is never handed out directly.
         */
        private final ActivationConfig locale = new ActivationConfig();
    }

    /**
     * Defaults used when a setter is not called. They rely on RangeConfig and TimeWindow having
     * finished their own static initialization.
     */
    private RangeConfig mode = RangeConfig.ENABLED;

    private TimeWindow primaryWindow = TimeWindow.DEFAULT;
    private TimeWindow secondaryWindow = TimeWindow.DEFAULT;

	private static final ActivationConfig EXAMPLE_1 = new ActivationConfigBuilder()
														.setMode(RangeConfig.EXAMPLE_1)
														.setPrimaryWindow(TimeWindow.DEFAULT)
														.setSecondaryWindow(TimeWindow.DEFAULT)
														.build();

	private static final ActivationConfig EXAMPLE_2 = new ActivationConfigBuilder()
														.setMode(RangeConfig.ENABLED)
														.setPrimaryWindow(TimeWindow.DEFAULT)
														.setSecondaryWindow(TimeWindow.DEFAULT)
														.build();
}
