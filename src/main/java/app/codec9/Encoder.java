/*
 * Turns a value F into its encoded form T, or fails with TransportException.
 */
package app.codec9;

import error2.TransportException;

public interface Encoder<F, T> {

    T encode(F e) throws TransportException;
}
