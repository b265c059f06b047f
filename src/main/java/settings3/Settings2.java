package settings3;

import app.reflect.ReflectiveBase;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

/**
 * Header of a CSR frame: the response, busy and error flags, the
 * class id (mode), the method id (level) and the payload length (port).
 */
public final class Settings2 extends ReflectiveBase {

    public static final class Builder {

        private boolean response = false;
        private boolean busy = false;
        private boolean error = false;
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

        public final Builder response(boolean v) {
            this.response = v;
            return this;
        }

        public final Builder busy(boolean v) {
            this.busy = v;
            return this;
        }

        public final Builder error(boolean v) {
            this.error = v;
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

    private final boolean response;
    private final boolean busy;
    private final boolean error;
    private final ByteValue mode;
    private final UnsignedByte level;
    private final int port;

    private Settings2(Builder source) {
        this.response = source.response;
        this.busy = source.busy;
        this.error = source.error;
        this.mode = source.mode;
        this.level = source.level;
        this.port = source.port;
    }

    public final boolean isResponse() {
        return response;
    }

    public final boolean isBusy() {
        return busy;
    }

    public final boolean isError() {
        return error;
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
