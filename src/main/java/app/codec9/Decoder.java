/*
 * Turns an encoded form T back into a value F, or fails with TransportException.
 */
package app.codec9;

import error2.TransportException;

public interface Decoder<F, T> {

    F decode(T e) throws TransportException;
}
