/*
 * Final IOFailure subclass that passes each of its three constructor forms straight to the
 * superclass.
 */
package error;

import app.io.IOFailure;

public final class RuntimeFailure extends IOFailure {
    public RuntimeFailure() {
        super();
    }

    public RuntimeFailure(String message) {
        super(message);
    }

    public RuntimeFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
