package handshake2;

import app.protocol.Processor;
import app.protocol.SessionContext;
import app.settings.ProtocolConfig;
import app.settings.TimeoutSettings;
import app.transport2.Session;
import app.codec9.Encoder;
import codec.bytes.ByteString;
import codec.error.CodecCauseException;
import codec.errors.HashException;
import codec.errors.IoFailureException;
import codec.errors.KeyDerivationException;
import codec.errors.PointException;
import codec.errors.ValidationException;
import error2.TransportException;
import handshake.PayloadFrame;
import handshake.SessionHandshakeFrame;
import protocol3.MessageType;
import protocol3.PacketBuilder;
import protocol3.PairedPacket;
import protocol3.SequenceNumber;
import protocol3.TransactionId;

/**
 * A session performing the handshake exchange
 */
public final class HandshakeSession implements Session {
  /**
   * The immutable parent configuration
   */
  private final ProtocolConfig context;
  /**
   * The immutable session
   */
  private final app.protocol.SessionContext sessionContext;
  /**
   * The immutable packet builder
   */
  private final PacketBuilder packetBuilder;

  public HandshakeSession(SessionContext sessionContext, ProtocolConfig context, PacketBuilder packetBuilder) {
    super();
    // All three collaborators are required because send, receive and query use each of them.
    if (sessionContext == null)
      throw new IllegalArgumentException("'null' argument");
    if (context == null)
      throw new IllegalArgumentException("'null' argument");
    if (packetBuilder == null)
      throw new IllegalArgumentException("'null' argument");
    this.sessionContext = sessionContext;
    this.context = context;
    this.packetBuilder = packetBuilder;
  }

  /**
   * Create a SHS packet for the given frame (which must not be an initiator frame)
   *
   * @param request the frame with the negotiation request
   * @return the SHS packet
   * @throws HashException if the packet could not be created
   */
  private PairedPacket createShsFrame(SessionHandshakeFrame request) throws HashException {
    if (request == null)
      throw new IllegalArgumentException("'null' argument");
    // Only a non-initiator frame may be answered with an SHS packet.
    if (request.isInitiator())
      throw new IllegalArgumentException("got invalid SHS: " + request);

    try {
      // The SHS packet echoes the request's version, session number and ephemeral key.
      return packetBuilder.createError(request.getVersion(), request.getSessionNumber(), request.getEphemeralKey());
    } catch (RuntimeException | CodecCauseException ioe) {
      // Runtime and codec failures are both reported as HashException.
      throw new HashException("failed to create SHS frame ", ioe);
    }
  }

  /**
   * Create a SHR packet for the given payload frame
   *
   * @param payload the payload frame
   * @return the corresponding SHR packet
   * @throws HashException          if the packet could not be created
   * @throws KeyDerivationException if the payload could not be encoded
   */
  private PairedPacket createShrFrame(PayloadFrame payload) throws HashException, KeyDerivationException {
    Encoder encoder = context.getFactory().getConfig().getKeys();
    ByteString rawPayload;
    try {
      // A non-byte[] encoder result raises ClassCastException, which, like encoding failures,
      // becomes KeyDerivationException.
      byte[] bufPayload = (byte[]) encoder.encode(payload);
      rawPayload = ByteString.wrap(bufPayload);
    } catch (TransportException | RuntimeException ioe) {
      throw new KeyDerivationException("failed to encode SHR", ioe);
    }
    try {
      // Packet creation failures are kept apart from encoding failures and reported as
      // HashException.
      return packetBuilder.createFin(rawPayload);
    } catch (RuntimeException | CodecCauseException ioe) {
      throw new HashException("failed to create SHR frame ", ioe);
    }
  }

  /**
   * Create a request for the given message type and references
   *
   * @param action the message type
   * @param ref1   the sequence number (may be 'null')
   * @param ref2   the transaction id
   * @return the request builder
   */
  private app.protocol.Session newFrame(MessageType action, SequenceNumber ref1, TransactionId ref2) {
    // Every field is set on each call, including a null sequence number when query passes one.
    app.protocol.Session req = sessionContext.getSession();
    TimeoutSettings ths = context.getTimeouts();
    req.onCode(ths.getSecondTimeout());
    req.setStatus(ths.getLimit());
    req.onResponse(action);
    req.onFault(ref1);
    req.onFrame(ref2);
    return req;
  }

  /**
   * Send a session-finish packet and return the reply
   *
   * @param source the sequence number
   * @param prev   the transaction id
   * @return the reply packet
   * @throws ValidationException if validation failed
   * @throws IoFailureException  if an IO-error of any kind occurred
   */
  @Override
  public final PairedPacket send(SequenceNumber source, TransactionId prev)
    throws ValidationException, IoFailureException, PointException, KeyDerivationException
  {
    if (source == null)
      throw new IllegalArgumentException("'null' argument");
    if (prev == null)
      throw new IllegalArgumentException("'null' argument");
    
    try {
      Processor processor = sessionContext.getProcessor();
      // Order: create the ack, configure the request, process the ack, then read the reply from
      // the request.
      PairedPacket ack = packetBuilder.createAck(source, prev);
      app.protocol.Session req = newFrame(MessageType.SESSION_FIN, source, prev);
      processor.process(ack);
      return req.getRequest();
    } catch (CodecCauseException e) {
      // Codec failures while creating the ack surface as KeyDerivationException.
      throw new KeyDerivationException("internal error", e);
    } catch (PointException e) {
      // rethrow() runs first; if it returns normally, the same exception is thrown unchanged.
      e.rethrow();
      throw e;
    }
  }

  /**
   * Send the SHS packet for the given frame and return the SHS reply
   *
   * @param request the received SHS frame
   * @return the SHS reply (an initiator frame)
   * @throws ValidationException if validation failed
   * @throws HashException       if the packet could not be created
   */
  @Override
  public final SessionHandshakeFrame receive(SessionHandshakeFrame request)
    throws ValidationException, HashException, IoFailureException, PointException, KeyDerivationException
  {
    if (request == null)
      throw new IllegalArgumentException("'null' argument");

    try {
      Processor processor = sessionContext.getProcessor();
      int srcRef = request.getSessionNumber();
      PairedPacket shsFrame = createShsFrame(request);
      // The reply's transaction id is the session number plus one, e.g. 41 gives 42;
      // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
      TransactionId prev = new TransactionId(srcRef + 1);
      app.protocol.Session req = newFrame(MessageType.SESSION_HANDSHAKE, request.getVersion(), prev);
      processor.process(shsFrame);
      SessionHandshakeFrame reply = SessionHandshakeFrame.fromFrame(req.getRequest());
      // Only an initiator frame is a valid reply; anything else throws IllegalArgumentException.
      if (reply.isInitiator())
        return reply;
      throw new IllegalArgumentException("invalid SHS frame: no response");
    } catch (PointException e) {
      e.rethrow();
      throw e;
    }
  }

  /**
   * Send the SHR packet for the given payload frame and return the SHS reply
   *
   * @param ke the payload frame
   * @return the SHS reply (an initiator frame)
   * @throws ValidationException if validation failed
   * @throws HashException       if the packet could not be created
   */
  @Override
  public final SessionHandshakeFrame query(PayloadFrame ke)
    throws HashException, ValidationException, IoFailureException, PointException, KeyDerivationException
  {
    if (ke == null)
      throw new IllegalArgumentException("'null' argument");

    try {
      Processor processor = sessionContext.getProcessor();
      PairedPacket shrFrame = createShrFrame(ke);
      // No sequence number is given; the reply carries the SHR packet header's own transaction id.
      app.protocol.Session req = newFrame(MessageType.SESSION_HANDSHAKE, null, shrFrame.getHeader().getTransaction());
      processor.process(shrFrame);
      SessionHandshakeFrame reply = SessionHandshakeFrame.fromFrame(req.getRequest());
      if (reply.isInitiator())
        return reply;
      throw new IllegalArgumentException("invalid SHS frame: no response");
    } catch (PointException e) {
      e.rethrow();
      throw e;
    }
  }

}
