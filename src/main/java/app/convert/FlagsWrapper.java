/*
 * Exposes FeatureFlags as device Capabilities by reading the flags one method at a time. Equality
 * and hash both delegate to the wrapped flags, so wrappers over equal flags behave as the same
 * key.
 */
package app.convert;

import access.FeatureFlags;
import device.Capabilities;

final class FlagsWrapper implements Capabilities {

    private final FeatureFlags params;

    FlagsWrapper(FeatureFlags params) {
        // Rejecting null here means no accessor needs its own null check.
        if (params == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.params = params;
    }

    @Override
    public final boolean hasFingerprint() {
        return this.params.getFlagOne();
    }

    @Override
    public final boolean hasRfid() {
        return this.params.getFlagTwo();
    }

    @Override
    public final boolean hasPin() {
        return this.params.getFlagFour();
    }

    /**
     * Unlike the other accessors, keypad reports whether any flag is set rather than one specific
     * flag.
     */
    @Override
    public final boolean hasKeypad() {
        return this.params.hasAnyFlag();
    }

    @Override
    public final boolean hasRelay() {
        return this.params.getFlagThree();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof app.convert.FlagsWrapper) {
            final app.convert.FlagsWrapper wrapper = (app.convert.FlagsWrapper)obj;
            return this.params.equals(wrapper.params);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.params.hashCode();
    }
}
