/*
 * Exception subclass that only passes a message on to BaseException.
 */
package support;

import base.BaseException;

public class NamedException extends BaseException {
    
    public NamedException(String message) {
        super(message);
    }
    
}
