package settings3;

import app.reflect.ReflectiveBase;
import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

/**
 * Header of a CSR frame: the response, busy and error flags, the
 * class id, the method id and the payload length.
 */
public final class Settings2 extends ReflectiveBase {

    public static final class Builder {

        private boolean response = false;
        private boolean busy = false;
        private boolean error = false;
        private ByteValue classId = null;
        private UnsignedByte methodId = null;
        private int payloadLength = 0;

        public final Settings2 build() {
            if (classId == null)
                throw new IllegalStateException("'classId' not set");

            if (methodId == null)
                throw new IllegalStateException("'methodId' not set");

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

        public final Builder classId(ByteValue v) {
            this.classId = v;
            return this;
        }

        public final Builder methodId(UnsignedByte v) {
            this.methodId = v;
            return this;
        }

        /**
         * The length goes on the wire as an unsigned 16-bit value.
         */
        public final Builder payloadLength(int v) {
            if (v < 0 || v > 0xFFFF)
                throw new IllegalArgumentException("argument out of range (UINT16)");

            this.payloadLength = v;
            return this;
        }
    }

    private final boolean response;
    private final boolean busy;
    private final boolean error;
    private final ByteValue classId;
    private final UnsignedByte methodId;
    private final int payloadLength;

    private Settings2(Builder source) {
        this.response = source.response;
        this.busy = source.busy;
        this.error = source.error;
        this.classId = source.classId;
        this.methodId = source.methodId;
        this.payloadLength = source.payloadLength;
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

    public final ByteValue getClassId() {
        return classId;
    }

    public final UnsignedByte getMethodId() {
        return methodId;
    }

    public final int getPayloadLength() {
        return payloadLength;
    }
}
