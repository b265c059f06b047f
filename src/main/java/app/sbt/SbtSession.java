/*
 * A Connection whose open can fail with ServiceException. It exposes a Codec store, an SbtProvider
 * reader and its ProtocolContext, and both the store and reader accessors may throw
 * RuntimeFailure.
 */
package app.sbt;

import app.service.ProtocolContext;

import codec.api.Codec;

import error.RuntimeFailure;
import error.ServiceException;

import transport.Connection;

public interface SbtSession extends Connection {
    @Override
    public void open()
    throws ServiceException;


    public Codec getStore()
    throws RuntimeFailure;


    public SbtProvider getReader()
    throws RuntimeFailure;


    public ProtocolContext getContext();

}
