package response;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;

/**
 * Status code of a refused command, as the device answers it; ScriptException carries it. The
 * named constants are the codes callers test for by identity.
 */
public final class ResponseFrame extends ReflectiveBase {

    /** Index past the end of a list (CMD_EC_INDEX). */
    public static final ResponseFrame endOfList = new ResponseFrame(0x07);

    /** No such key. */
    public static final ResponseFrame MISSING = new ResponseFrame(0x09);

    /** Operation not allowed (CMD_EC_OP_NOT_ALLOWED). */
    public static final ResponseFrame finiteString = new ResponseFrame(0x68);

    private final int code;

    public ResponseFrame(int code) {
        if (!(code >= 0 && code <= 0xFFFF)) {
            throw new IllegalArgumentException("argument out of range (UINT16)");
        }
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    @Override
    public final String toString() {
        return HexUtils.uint16ToHex(code);
    }
}
