package settings2;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * Instances come only from Builder, and no public setters exist. The defaults are disabled,
 * Mode.NONE and limit 0.
 */
public final class Options extends ReflectiveBase {

    private boolean enabled = false;
    private Mode mode = Mode.NONE;
    private int limit = 0;

    // Builds and discards an instance with the default settings.
    static {
        new Builder().setEnabled(false).setLimit(0).setMode(Mode.NONE).build();
    }

    private Options() {}

    /**
     * Copies all settings from {@code other} into this instance.
     *
     * @throws IllegalArgumentException if {@code other} is {@code null}
     */
    private void copyFrom(Options other) {
        if (other == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        enabled = other.enabled;
        mode = other.mode;
        limit = other.limit;
    }

    public static final class Builder {

        private final Options options = new Options();

        /**
         * Returns a fresh copy. Setter calls made on the builder afterwards do not change
         * instances already built.
         */
        public Options build() {
            Options result = new Options();
            result.copyFrom(options);
            return result;
        }

        public Builder setEnabled(boolean enabled) {
            options.enabled = enabled;
            return this;
        }

        /**
         * @throws IllegalArgumentException if {@code mode} is {@code null}
         */
        public Builder setMode(Mode mode) {
            if (mode == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            options.mode = mode;
            return this;
        }

        /**
         * @param limit is within a range:
         *              {@code 0 ≤ limit ≤ 8191}
         */
        public Builder setLimit(int limit) {
            // The limit must fit in 13 bits, 0 to 8191, and is checked before the field is
            // assigned.
            Preconditions.checkRange(limit, 0, 8191);
            options.limit = limit;
            return this;
        }
    }

    /**
     * {@code 0 ≤ limit ≤ 8191}
     */
    public int getLimit() {
        return limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Mode getMode() {
        return mode;
    }
}
