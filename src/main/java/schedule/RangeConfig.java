/*
 * Holds an enabled flag and two UInt32 bounds, built through RangeConfigBuilder. Its setters fill
 * a staging instance, and build copies it. Unset fields default to disabled, with first at
 * UInt32.MIN and second at UInt32.MAX. No ordering between first and second is enforced: EXAMPLE_1
 * sets both to UInt32.MIN.
 */
package schedule;

import app.reflect.ReflectiveBase;
import values2.UInt32;

public final class RangeConfig extends ReflectiveBase {

    private RangeConfig() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final UInt32 getSecond() {
        return second;
    }

    public final UInt32 getFirst() {
        return first;
    }

    public static final class RangeConfigBuilder {

        /**
         * Copies the staged values into a new object, so the builder can be reused without
         * affecting earlier results.
         */
        public final RangeConfig build() {

            final RangeConfig entity = new RangeConfig();

            if (locale == null) throw new IllegalArgumentException("'null' argument");

            entity.enabled = locale.enabled;

            entity.first = locale.first;
            entity.second = locale.second;

            return entity;
        }

        public final RangeConfigBuilder setEnabled(final boolean enabled) {
            // A primitive flag needs no null check, unlike the two bound setters.
            locale.enabled = enabled;

            return this;
        }

        public final RangeConfigBuilder setFirst(final UInt32 first) {
            // Null is refused immediately, so a built config always has non-null bounds.
            if (first == null) throw new IllegalArgumentException("'null' argument");

            locale.first = first;

            return this;
        }

        public final RangeConfigBuilder setSecond(final UInt32 second) {
            if (second == null) throw new IllegalArgumentException("'null' argument");

            locale.second = second;

            return this;
        }

        /**
         * Staging instance. It starts with the class defaults, which apply to any field left
         * unset.
         */
        private final RangeConfig locale = new RangeConfig();
    }

    private boolean enabled = false;

    private UInt32 first = FIRST_DEFAULT;
    private UInt32 second = SECOND_DEFAULT;

    /**
     * These must stay declared above the builder-made constants below. Static fields initialize in
     * text order, and an earlier constant would otherwise pass null to setFirst and fail class
     * initialization.
     */
    public static final UInt32 FIRST_DEFAULT = UInt32.MIN;
    public static final UInt32 SECOND_DEFAULT = UInt32.MAX;

    private static final RangeConfig DISABLED = new RangeConfigBuilder()
                                                .setEnabled(false)
                                                .setFirst(FIRST_DEFAULT)
                                                .setSecond(SECOND_DEFAULT)
                                                .build();

    /**
     * Enabled and spanning the full UInt32 range from MIN to MAX. ActivationConfig uses it as its
     * default mode.
     */
    public static final RangeConfig ENABLED = new RangeConfigBuilder()
                                                .setEnabled(true)
                                                .setFirst(FIRST_DEFAULT)
                                                .setSecond(SECOND_DEFAULT)
                                                .build();

    public static final RangeConfig EXAMPLE_1 = new RangeConfigBuilder()
                                                    .setEnabled(false)
                                                    .setFirst(FIRST_DEFAULT)
                                                    .setSecond(FIRST_DEFAULT)
                                                    .build();
}
