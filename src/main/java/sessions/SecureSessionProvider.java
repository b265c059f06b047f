package sessions;

import app.errors.HandshakeException;
import app.errors.ProtocolRuntimeException;
import app.exception.CryptoRuntimeException;
import app.exception2.ReadException;
import app.exception2.SessionStateException;
import app.soldatix.SoldaTixStore;
import codec.errors.ValidationException;
import error.RuntimeFailure;
import errors.ProtocolStateError;
import transport.Connection;

public interface SecureSessionProvider {
  /**
   * Links a session owner to a transport.Connection target. Opening and closing wait for the
   * peer, so both can be interrupted.
   */
  SessionPort createSession(session3.Connection source, Connection target) throws HandshakeException, ProtocolRuntimeException, InterruptedException;

  void closeSession(SessionPort session, Connection connection) throws ValidationException, ReadException, ProtocolRuntimeException, InterruptedException;

  /**
   * sendHandshake and receiveHandshake declare the same exceptions and both return a SoldaTixStore
   * for an existing session.
   */
  SoldaTixStore sendHandshake(SessionPort session, Connection connection) throws RuntimeFailure, ProtocolStateError,
    CryptoRuntimeException, ValidationException, SessionStateException, ProtocolRuntimeException;

  SoldaTixStore receiveHandshake(SessionPort session, Connection connection) throws RuntimeFailure, ProtocolStateError,
    CryptoRuntimeException, ValidationException, SessionStateException, ProtocolRuntimeException;
}
