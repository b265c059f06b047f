/*
 * Scan failure kinds, each with a fixed numeric code that ContextualError puts into its message.
 */
package app.scan2;

public enum ScanErrorCode
{
    BT_DISABLED(1),
    NOT_PERMITTED(2),
    EXCESSIVE_SCANNING(4),
    INTERNAL_ERROR(99);

    private final int code;

    ScanErrorCode(final int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }
}
