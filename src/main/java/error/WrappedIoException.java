/*
 * Final IoException whose cause must be an IOException rather than any Throwable.
 */
package error;

import java.io.IOException;

public final class WrappedIoException extends IoException {
    public WrappedIoException(IOException cause) {
        super(cause);
    }

    public WrappedIoException(String message, IOException cause) {
        super(message, cause);
    }
}
