/*
 * Opens a Session from a ContextEngine and verifies an existing session against a context,
 * returning a boolean or throwing codec or protocol exceptions.
 */
package net.valsarex;

import app.errors.HandshakeException;
import app.errors.ProtocolRuntimeException;
import codec.errors.IoFailureException;
import codec.errors.KeyDerivationException;
import codec.errors.PointException;
import codec.errors.ValidationException;
import context.ContextEngine;

public interface Connector {

    Session connect(ContextEngine context) throws HandshakeException;

    boolean verify(ContextEngine context, Session session) throws ValidationException, IoFailureException, PointException, KeyDerivationException, ProtocolRuntimeException;
}
