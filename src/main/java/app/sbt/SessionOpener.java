/*
 * Opens an SbtSession from a ProtocolContext plus a caller-typed configuration, and may throw
 * ReadException.
 */
package app.sbt;

import app.service.ProtocolContext;

import error.ReadException;

public interface SessionOpener<S> {
    public SbtSession openSession(ProtocolContext protocolData, S config)
    throws ReadException;

}
