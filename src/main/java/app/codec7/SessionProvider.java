/*
 * Opens and closes RPC sessions over ContextEngine links and hands out key material for each
 * direction. createSession connects through the connector and builds a transform pipeline from the
 * link and the resulting Session. It wraps both in an RpcClient whose state is a SequencedValue
 * holding the caller's connection and that Session. closeSession and the two handshake methods
 * read the Session back from the client's state. Closing verifies the Session through the
 * connector only while it is open, and each handshake pairs the link's writer or reader with the
 * send or receive key of the session's connection.
 */
package app.codec7;

import app.errors.HandshakeException;
import app.errors.ProtocolRuntimeException;
import app.exception.CryptoRuntimeException;
import app.exception2.ReadException;
import app.exception2.SessionStateException;
import app.soldatix.SoldaTixParams;
import app.soldatix.SoldaTixStore;
import app.sequence.SequencedValue;
import error2.TransportException;
import codec.bytes.ByteString;
import codec.errors.ValidationException;
import context.ContextEngine;
import error.RuntimeFailure;
import errors.ProtocolStateError;
import net.valsarex.Connector;
import net.valsarex.Session;
import processing.pipeline.PipelineStage;
import processing.pipeline.PipelineTransform;
import protocol.ProtocolKeys;
import protocol3.SequenceNumber;
import secure.tagged.TaggedValue;
import sessions.SecureSessionProvider;
import sessions.SessionPort;
import transport.Connection;

public final class SessionProvider implements SecureSessionProvider {


    /**
     * Builds the transform pipeline for each new session from the link and the connected Session.
     */
    protected final PipelineStage connectionFactory;
    /**
     * Shared by all sessions; its connect calls are serialized on this object.
     */
    protected final Connector sessionManager;


    public SessionProvider(final Connector sessionManager, final PipelineStage connectionFactory) {
        super();
        if (sessionManager == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (connectionFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.sessionManager = sessionManager;
        this.connectionFactory = connectionFactory;
    }


    /**
     * Connects while holding the connector's monitor, so concurrent createSession calls through
     * this provider never connect at the same time; building the pipeline happens outside the
     * lock.
     */
    private SessionPort openSession(final session3.Connection conn, final ContextEngine link) throws HandshakeException, ProtocolRuntimeException {
        if (link == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (conn == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final Session response;
        synchronized (this.sessionManager) {
            // open session:
            response = this.sessionManager.connect(link);
        }
        final PipelineTransform linkPipeline = this.connectionFactory.execute(link, response);
        if (response == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // closeSession and getSessionContext later expect getValue on this state to yield the
        // Session.
        final SequencedValue state = new SequencedValue(conn, response);
        return new RpcClient(state, linkPipeline);
    }


    /**
     * Any unchecked failure along the chain, such as a missing state or a state value that is not
     * a Session, is reported as an invalid session argument.
     */
    private static ProtocolKeys getSessionContext(final SessionPort conn) throws ProtocolRuntimeException {
        // check arguments:
        if (conn == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            final Session session = (Session) conn.getState().getValue();
            return session.getConnection().getKeys();

        } catch (final RuntimeException e) {
            throw new IllegalArgumentException("invalid session", e);
        }
    }


    /**
     * Only ContextEngine links are accepted; conn is checked for null in openSession.
     */
    @Override
    public final SessionPort createSession(final session3.Connection conn, final Connection link) throws HandshakeException, ProtocolRuntimeException {
        if (link == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (! (link instanceof ContextEngine)) {
            throw new IllegalArgumentException("unsupported connection: " + link.getClass().toString());
        }
        return openSession(conn, (ContextEngine) link);
    }


    /**
     * Checks the arguments and the session before touching the connector; a session that reports
     * itself closed is skipped without contacting the connector.
     */
    @Override
    public final void closeSession(final SessionPort conn, final Connection link) throws ValidationException, ReadException, ProtocolRuntimeException {
        if (conn == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (link == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // get session:
        final TaggedValue state = conn.getState();
        final Session session;
        try {
            session = (Session) state.getValue();
        } catch (final RuntimeException e) {
            throw new IllegalArgumentException("invalid frame channel", e);
        }
        // A state value of null is rejected the same way as a value of the wrong type.
        if (session == null) {
            throw new IllegalArgumentException("invalid frame channel");
        }
        // cast to throw ClassCastException if invalid connection:
        final ContextEngine ble;
        try {
            ble = (ContextEngine) link;
        } catch (final ClassCastException e) {
            throw new IllegalArgumentException("invalid conn", e);
        }
        // already closed:
        if (! session.isOpen()) {
            return;
        }
        // The response sequence number is read here only so it can be named in the failure message
        // below.
        final SequenceNumber response = session.getResponse();
        // close session:
        try {
            this.sessionManager.verify(ble, session);

        } catch (final TransportException e) {
            throw new ReadException("session invalidation failed: " + response, e);
        }
    }


    /**
     * Pairs the link's writer with the session's send key; receiveHandshake mirrors it with the
     * reader and the receive key, so each direction gets its own store.
     */
    @Override
    public final SoldaTixStore sendHandshake(final SessionPort conn, final Connection link) throws RuntimeFailure, ProtocolStateError, CryptoRuntimeException, ValidationException, SessionStateException, ProtocolRuntimeException {
        if (conn == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (link == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final ByteString key = getSessionContext(conn).getSendKey();
        final SoldaTixParams credentials = new SoldaTixParams(link.getWriter(), key);
        return new SoldaTixStore(credentials);
    }


    /**
     * Same steps as sendHandshake, but uses the link's reader and the session's receive key.
     */
    @Override
    public final SoldaTixStore receiveHandshake(final SessionPort conn, final Connection link) throws RuntimeFailure, ProtocolStateError, CryptoRuntimeException, ValidationException, SessionStateException, ProtocolRuntimeException {
        if (conn == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (link == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final ByteString key = getSessionContext(conn).getRecvKey();
        final SoldaTixParams credentials = new SoldaTixParams(link.getReader(), key);
        return new SoldaTixStore(credentials);
    }

}
