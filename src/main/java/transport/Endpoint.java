/*
 * Contract for a communication endpoint that reports whether it is open, hands out reader and
 * writer GattResponse objects, and can produce a duplicate of itself. Both accessors declare the
 * same five exception types.
 */
package transport;

import app.exception.CryptoRuntimeException;
import app.exception2.SessionStateException;

import codec.errors.ValidationException;

import error.RuntimeFailure;

import errors.ProtocolStateError;

import app.gatt.GattResponse;

public interface Endpoint {
    public boolean isOpen();

    public GattResponse getReader() throws RuntimeFailure, ProtocolStateError, CryptoRuntimeException, ValidationException, SessionStateException;

    public GattResponse getWriter() throws RuntimeFailure, ProtocolStateError, CryptoRuntimeException, ValidationException, SessionStateException;

    public Endpoint duplicate();
}
