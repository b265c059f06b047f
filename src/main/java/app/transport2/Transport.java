/*
 * Opens a Session from a protocol session and a context engine; close, given only the context,
 * also returns a Session.
 */
package app.transport2;

import context.ContextEngine;

import protocol.ProtocolSession;

import app.error3.DefaultServiceException;

public interface Transport {

    Session open(ProtocolSession protocol, ContextEngine context) throws DefaultServiceException;

    Session close(ContextEngine context) throws DefaultServiceException;
}
