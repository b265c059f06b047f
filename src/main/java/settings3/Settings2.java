package settings3;

import app.reflect.ReflectiveBase;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

/**
 * Header of a CSR frame: the response (strict), busy (secure) and error (compressed) flags, the
 * class id (mode), the method id (level) and the payload length (port).
 */
public final class Settings2 extends ReflectiveBase {

    public static final class Builder {

        private boolean strict = false;
        private boolean secure = false;
        private boolean compressed = false;
        private ByteValue mode = null;
        private UnsignedByte level = null;
        private int port = 0;

        public final Settings2 build() {
            if (mode == null)
                throw new IllegalStateException("'mode' not set");

            if (level == null)
                throw new IllegalStateException("'level' not set");

            return new Settings2(this);
        }

        public final Builder strict(boolean v) {
            this.strict = v;
            return this;
        }

        public final Builder secure(boolean v) {
            this.secure = v;
            return this;
        }

        public final Builder compressed(boolean v) {
            this.compressed = v;
            return this;
        }

        public final Builder mode(ByteValue v) {
            this.mode = v;
            return this;
        }

        public final Builder level(UnsignedByte v) {
            this.level = v;
            return this;
        }

        /**
         * The length goes on the wire as an unsigned 16-bit value.
         */
        public final Builder port(int v) {
            if (v < 0 || v > 0xFFFF)
                throw new IllegalArgumentException("argument out of range (UINT16)");

            this.port = v;
            return this;
        }
    }

    private final boolean strict;
    private final boolean secure;
    private final boolean compressed;
    private final ByteValue mode;
    private final UnsignedByte level;
    private final int port;

    private Settings2(Builder source) {
        this.strict = source.strict;
        this.secure = source.secure;
        this.compressed = source.compressed;
        this.mode = source.mode;
        this.level = source.level;
        this.port = source.port;
    }

    public final boolean isStrict() {
        return strict;
    }

    public final boolean isSecure() {
        return secure;
    }

    public final boolean isCompressed() {
        return compressed;
    }

    public final ByteValue getMode() {
        return mode;
    }

    public final UnsignedByte getLevel() {
        return level;
    }

    public final int getPort() {
        return port;
    }
}
