package error2;

/**
 * The bytes were read but do not make a valid value.
 */
public final class InvalidValueException extends CodecException {

    public InvalidValueException(Throwable cause) {
        super(String.valueOf(cause), cause);
    }
}
