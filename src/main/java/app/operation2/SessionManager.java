package app.operation2;

import app.errors.HandshakeException;
import app.errors.ProtocolRuntimeException;
import app.exception.CryptoRuntimeException;
import app.exception2.SessionStateException;
import app.sbt.SbtContext;
import app.sbt.SbtProvider;
import app.service.ProtocolContext;
import error2.TransportException;
import codec.api.Codec;
import codec.api.CodecFactory;
import codec.bytes.ByteString;
import codec.errors.ValidationException;
import context.ContextEngine;
import error.RuntimeFailure;
import error.WrappedIoException;
import errors.ProtocolStateError;
import net.valsarex.Connector;
import net.valsarex.Session;
import processing.pipeline.PipelineStage;
import processing.pipeline.PipelineTransform;
import protocol.ProtocolKeys;
import protocol3.SequenceNumber;
import transport.Connection;
import app.credential.Credential;

/**
 * Builds session-backed codecs, and their encoder and decoder providers, from one Connector and
 * one PipelineStage.
 */
public final class SessionManager implements CodecFactory {
  protected final Connector channelFactory;
  protected final PipelineStage operationFactory;

  /**
   * C'tor.
   * 
   * @param channelFactory
   *          the channel factory; not {@code null}
   * @param ops
   *          the pipeline stage factory; not {@code null}
   * @throws IllegalArgumentException
   *           if {@code channelFactory == null} or if {@code ops == null}
   */
  public SessionManager(Connector channelFactory, PipelineStage ops) {
    if(channelFactory == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(ops == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.channelFactory = channelFactory;
    this.operationFactory = ops;
  }

  /**
   * Opens a frame channel for the given credential over the given transport.
   * 
   * @param credential
   *          the credential to use for the session; not {@code null}
   * @param transport
   *          the transport; not {@code null}
   * @return the frame channel
   * @throws HandshakeException
   *           if opening the session failed
   * @throws IllegalArgumentException
   *           if {@code credential == null} or {@code transport == null}, or if no session was
   *           created
   */
  private Codec openSession(ProtocolContext credential,
      ContextEngine transport) throws HandshakeException, ProtocolRuntimeException {
    if(transport == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(credential == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    Session codec;
    // Calls to connect are serialized on the shared connector, so concurrent callers open sessions
    // one at a time.
    synchronized(channelFactory) {
      codec = channelFactory.connect(transport);
    }
    // The handler is built from whatever connect returned. A null session is rejected right after
    // this call.
    PipelineTransform dataProcessingHandler = operationFactory.execute(transport, codec);
    if(codec == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // The codec pairs the credential and the session, and sends its frames through the handler.
    return new RemoteSessionOperation(new app.session3.Session(credential, codec), dataProcessingHandler);
  }

  /**
   * @param encoded
   *          encoded public key data; not {@code null}
   * @return the corresponding public key object
   * @throws IllegalArgumentException
   *           if parsing failed
   */
  private static Credential parsePublicKey(ByteString encoded) {
    // Any runtime failure from Credential becomes IllegalArgumentException, and the encoded bytes
    // are included in the message.
    try{
      return new Credential(encoded);
    } catch(RuntimeException e) {
      throw new IllegalArgumentException("invalid pk data - " + encoded, e);
    }
  }

  /**
   * @param frameChannel
   *          a frame channel; not {@code null}
   * @return the session keys
   * @throws IllegalArgumentException
   *           if {@code frameChannel == null} or if obtaining the session from the frame channel
   *           failed
   */
  private static ProtocolKeys getSession(Codec frameChannel) throws ProtocolRuntimeException {
    if(frameChannel == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    try{
      // Expects the codec payload to be a net.valsarex.Session. A wrong type or a null anywhere
      // along the chain surfaces as IllegalArgumentException.
      return ((Session)frameChannel.getSpec().getPayload()).getConnection().getKeys();
    } catch(RuntimeException e) {
      throw new IllegalArgumentException("invalid session", e);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final Codec create(ProtocolContext credential,
      Connection transport) throws HandshakeException, ProtocolRuntimeException {
    if(transport == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Only ContextEngine connections are accepted. Any other type is rejected, and its class name
    // appears in the message.
    if(!(transport instanceof ContextEngine)) {
      throw new IllegalArgumentException("unsupported connection: " + //
          transport.getClass().toString());
    }
    return openSession(credential, (ContextEngine)transport);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final SbtProvider createEncoder(Codec frameChannel,
      Connection transport) throws RuntimeFailure, ProtocolStateError, CryptoRuntimeException,
      ValidationException, SessionStateException, ProtocolRuntimeException {
    if(frameChannel == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(transport == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    ByteString encoded;
    // The encoder combines the session encode key with the transport reader.
    encoded = getSession(frameChannel).getSendKey();
    Credential publicKey = parsePublicKey(encoded);
    SbtContext sbtContext = new SbtContext(transport.getReader(), publicKey);
    return new SbtProvider(sbtContext);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final SbtProvider createDecoder(Codec frameChannel,
      Connection transport) throws RuntimeFailure, ProtocolStateError, CryptoRuntimeException,
      ValidationException, SessionStateException, ProtocolRuntimeException {
    if(frameChannel == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(transport == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    ByteString encoded;
    // The decoder combines the session decode key with the transport writer.
    encoded = getSession(frameChannel).getRecvKey();
    Credential publicKey = parsePublicKey(encoded);
    SbtContext sbtContext = new SbtContext(transport.getWriter(), publicKey);
    return new SbtProvider(sbtContext);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void validate(Codec norriNoChannelGeneric,
      Connection transportState) throws WrappedIoException, ValidationException, ProtocolRuntimeException {
    if(norriNoChannelGeneric == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(transportState == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    app.session2.Session frameChannel = norriNoChannelGeneric.getSpec();
    Session session;
    try{
      // A payload of the wrong type throws ClassCastException, which is reported as an invalid
      // frame channel.
      session = (Session)frameChannel.getPayload();
    } catch(RuntimeException e) {
      throw new IllegalArgumentException("invalid frame channel", e);
    }
    if(session == null) {
      throw new IllegalArgumentException("invalid frame channel");
    }
    ContextEngine connection;
    try{
      // Validation fails early on a wrong connection type, even for a session that is already
      // closed.
      connection = (ContextEngine)transportState;
    } catch(ClassCastException e) {
      throw new IllegalArgumentException("invalid conn", e);
    }
    // A session that is no longer open needs no verification, so the method returns quietly.
    if(!session.isOpen()) {
      return;
    }
    // The response sequence number is read before verification so that it can be named if
    // verification fails.
    SequenceNumber sequenceNumber = session.getResponse();
    try{
      channelFactory.verify(connection, session);
    } catch(TransportException e) {
      throw new WrappedIoException("session invalidation failed: " + sequenceNumber, e);
    }
  }
}
