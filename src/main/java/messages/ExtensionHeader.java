/*
 * Immutable header of five integer fields that can only be made through its Builder. The builder
 * starts from defaults: version 1, window size and max size 65535, and flags and extra 0. Each
 * setter checks its value against an unsigned range before storing it and returns the builder so
 * calls can chain. build copies the builder's current values into a new header.
 */
package messages;

import app.ble.ShortUuid;

import app.reflect.ReflectiveBase;

public final class ExtensionHeader extends ReflectiveBase {
    /**
     * Type identifier, held as a 16-bit short UUID.
     */
    public static final ShortUuid TYPE_ID = ShortUuid.fromUint16(6154);

    private final int version;

    private final int flags;

    private final int windowSize;

    private final int extra;

    private final int maxSize;

    /**
     * The argument order differs from the field order, with windowSize and maxSize before flags
     * and extra, so build must pass them in this order.
     */
    private ExtensionHeader(int version, int windowSize, int maxSize, int flags, int extra) {
        this.version = version;
        this.windowSize = windowSize;
        this.maxSize = maxSize;
        this.flags = flags;
        this.extra = extra;
    }

    public final int getVersion() {
        return version;
    }

    public final int getFlags() {
        return flags;
    }

    public final int getWindowSize() {
        return windowSize;
    }

    public final int getExtra() {
        return extra;
    }

    public final int getMaxSize() {
        return maxSize;
    }

    public static final class Builder {
        private int version = 1;

        private int maxSize = 65535;

        /**
         * (1 << 16) - 1 is 65535, the largest UINT16, which is the same as the maxSize default.
         */
        private int windowSize = (1 << 16) - 1;

        private int flags = 0;

        private int extra = 0;


        public Builder() {

        }

        /**
         * Each call captures the builder's current values, so one builder can yield several
         * headers.
         */
        public final ExtensionHeader build() {
            return new ExtensionHeader(version, windowSize, maxSize, flags, extra);
        }

        public final Builder setVersion(int version) {
            // Version is the only field limited to one byte (0..255); the other setters accept
            // 0..65535, so 65536 fails and 0 passes.
            final boolean isUint8 = version >= 0 && version <= 255;
            if (!isUint8)
                throw new IllegalArgumentException("argument out of range (UINT8)");
            this.version = version;
            return this;
        }

        public final Builder setFlags(int flags) {
            final boolean isUint16 = flags >= 0 && flags <= 65535;
            if (!isUint16)
                throw new IllegalArgumentException("argument out of range (UINT16)");
            this.flags = flags;
            return this;
        }

        public final Builder setWindowSize(int windowSize) {
            final boolean isUint16 = windowSize >= 0 && windowSize <= 65535;
            if (!isUint16)
                throw new IllegalArgumentException("argument out of range (UINT16)");
            this.windowSize = windowSize;
            return this;
        }

        public final Builder setExtra(int extra) {
            final boolean isUint16 = extra >= 0 && extra <= 65535;
            if (!isUint16)
                throw new IllegalArgumentException("argument out of range (UINT16)");
            this.extra = extra;
            return this;
        }

        public final Builder setMaxSize(int maxSize) {
            final boolean isUint16 = maxSize >= 0 && maxSize <= 65535;
            if (!isUint16)
                throw new IllegalArgumentException("argument out of range (UINT16)");
            this.maxSize = maxSize;
            return this;
        }
    }
}
