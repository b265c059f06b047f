package app.result2;

/**
 * Result that the plug-in sends to Dart as an error reply (code, message, details).
 */
public class ErrorResult implements Result {

    private final String code;
    private final String message;
    private final Object details;

    public ErrorResult(String code, String message, Object details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getDetails() {
        return details;
    }

}
