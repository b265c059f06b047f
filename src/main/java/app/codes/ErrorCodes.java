package app.codes;

import tlv.primitives.ByteValue;

public final class ErrorCodes {

    /**
     * Class id of the transport adapter's service; 2 is the lowest id no other service client holds.
     */
    public static final ByteValue unknownCode = new ByteValue(2);

    private ErrorCodes() {}
}
