/*
 * Builds a PHY configuration from a set of PHY types and one coded flag. The Builder starts with
 * LE_1M enabled and the flag cleared. Callers toggle types with setPhy and set the flag with
 * enableCoded, then call build. build hands both to the package-private constructor.
 */
package bluetooth.phy;

import app.ble.PhyType;

import reader.api.ReaderContext;

import java.util.EnumSet;

public final class PhyConfig implements ReaderContext {
    private PhyConfig(boolean[] flags, EnumSet<PhyType> phys) {
        // The copies are not kept.
        boolean[] flagsCopy = flags.clone();
        EnumSet<PhyType> physCopy = EnumSet.copyOf(phys);
    }

    PhyConfig(boolean[] flags, EnumSet phys, byte marker) {
        this(flags, phys);
    }

    public static final class Builder {
        /**
         * A one-element array lets enableCoded set the flag while the field stays final.
         */
        private final boolean[] codedFlag = new boolean[1];
        /**
         * Each new builder starts with LE_1M, so build succeeds unless the caller disables it.
         */
        private final EnumSet<PhyType> phys = EnumSet.of(PhyType.LE_1M);

        public Builder() {
        }

        public final PhyConfig build() {
            // For example, a fresh builder given setPhy(LE_1M, false) has an empty set, so build
            // throws.
            if (this.phys.isEmpty()) {
                throw new IllegalStateException("at least 1 PHY must be supported");
            } else {
                return new PhyConfig(this.codedFlag, this.phys, (byte) 0);
            }
        }

        public final Builder setPhy(PhyType phy, boolean enabled) {
            if (phy == null) {
                throw new IllegalArgumentException("'null' argument");
            } else {
                if (enabled) {
                    this.phys.add(phy);
                } else {
                    this.phys.remove(phy);
                }

                return this;
            }
        }

        public final Builder enableCoded() {
            this.codedFlag[0] = true;
            return this;
        }
    }
}
