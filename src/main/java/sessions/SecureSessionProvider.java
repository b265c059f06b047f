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
   * Links a transport.Connection source to an app.transport.Connection target.
   */
  SessionPort createSession(Connection source, app.transport.Connection target) throws HandshakeException, ProtocolRuntimeException;

  void closeSession(SessionPort session, app.transport.Connection connection) throws ValidationException, ReadException, ProtocolRuntimeException;

  /**
   * sendHandshake and receiveHandshake declare the same exceptions and both return a SoldaTixStore
   * for an existing session.
   */
  SoldaTixStore sendHandshake(SessionPort session, app.transport.Connection connection) throws RuntimeFailure, ProtocolStateError,
    CryptoRuntimeException, ValidationException, SessionStateException, ProtocolRuntimeException;

  SoldaTixStore receiveHandshake(SessionPort session, app.transport.Connection connection) throws RuntimeFailure, ProtocolStateError,
    CryptoRuntimeException, ValidationException, SessionStateException, ProtocolRuntimeException;
}
