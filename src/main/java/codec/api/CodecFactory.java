/*
 * Builds a Codec from a protocol context and a connection. From that codec and a connection it
 * also derives SbtProvider instances for encoding and decoding, and runs validation. Every method
 * except create takes a Codec, so create must run first. create and validate declare
 * InterruptedException, so they may block.
 */
package codec.api;

import app.errors.HandshakeException;
import app.errors.ProtocolRuntimeException;
import app.exception.CryptoRuntimeException;
import app.exception2.SessionStateException;
import app.sbt.SbtProvider;
import app.service.ProtocolContext;

import codec.errors.ValidationException;

import error.RuntimeFailure;
import error.WrappedIoException;

import errors.ProtocolStateError;

import transport.Connection;

public interface CodecFactory {

  Codec create(ProtocolContext ctx, Connection conn)
          throws HandshakeException, ProtocolRuntimeException, InterruptedException;

  SbtProvider createEncoder(Codec codec, Connection conn)
          throws RuntimeFailure, ProtocolStateError, CryptoRuntimeException, ValidationException,
          SessionStateException, ProtocolRuntimeException;

  SbtProvider createDecoder(Codec codec, Connection conn)
          throws RuntimeFailure, ProtocolStateError, CryptoRuntimeException, ValidationException,
          SessionStateException, ProtocolRuntimeException;

  void validate(Codec codec, Connection conn)
          throws WrappedIoException, ValidationException, ProtocolRuntimeException, InterruptedException;
}
