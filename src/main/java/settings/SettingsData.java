package settings;

import app.reflect.ReflectiveBase;

/**
 * The user settings a login writes: whether the lock opens silently.
 */
public final class SettingsData extends ReflectiveBase {

    private boolean enabled = false;

    private SettingsData() {}

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {

        private boolean enabled = false;

        /**
         * Each call builds a new instance; later setter calls do not change it.
         */
        public SettingsData build() {
            SettingsData result = new SettingsData();
            result.enabled = enabled;
            return result;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
