/*
 * StackException subtype built from a message only, with no cause.
 */
package stack.error;

import base.StackException;

public class ProtocolException extends StackException {
    public ProtocolException(String message) {
        super(message);
    }
}
