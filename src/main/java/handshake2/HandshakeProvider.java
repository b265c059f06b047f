/*
 * Opens handshake sessions: open builds a child session context through the injected session
 * factory from the parent context engine, the parent session's cipher and the configuration's
 * factory, then wraps it with that configuration and the parent's stream state in a
 * HandshakeSession. close tears nothing down; it finds a protocol session through the context's
 * configuration chain and hands it to open, so it also returns a fresh session.
 */
package handshake2;

import app.protocol.SessionContext;
import app.protocol.SessionFactory;
import app.protocol2.FrameDecoder;
import app.settings.ProtocolConfig;
import app.transport2.Session;
import app.transport2.Transport;
import app.error3.DefaultServiceException;
import context.ContextEngine;
import protocol.ProtocolSession;
import protocol3.PacketBuilder;

/**
 * A transport that opens handshake sessions
 */
public final class HandshakeProvider implements Transport {
  /**
   * The immutable session factory
   */
  private final SessionFactory sessionFactory;

  /**
   * Create a provider with the given session factory
   */
  public HandshakeProvider(SessionFactory sessionFactory) {
    super();
    this.sessionFactory = sessionFactory;
  }

  @Override
  public final Session open(ProtocolSession parentSession, ContextEngine parentContext) throws DefaultServiceException {
    // Both arguments are checked before any lookup, so a null fails with IllegalArgumentException
    // rather than a later NullPointerException.
    if (parentContext == null)
      throw new IllegalArgumentException("'null' argument");
    if (parentSession == null)
      throw new IllegalArgumentException("'null' argument");


    ProtocolConfig parentConfig = parentContext.getContext();
    PacketBuilder packetBuilder = parentSession.getStreamState();
    FrameDecoder decoder = parentSession.getCipher();
    SessionContext childSession = sessionFactory.create(parentContext, decoder, parentConfig.getFactory());
    return new HandshakeSession(childSession, parentConfig, packetBuilder);
  }

  /* (non-Javadoc)
   * @see app.transport2.Transport#close(context.ContextEngine)
   */
  @Override
  public final Session close(ContextEngine parentContext) throws DefaultServiceException {
    if (parentContext == null)
      throw new IllegalArgumentException("'null' argument");
    ProtocolConfig parentConfig = parentContext.getContext();
    ProtocolSession parentSession = parentConfig.getFactory().getConfig().getConfig();
    return open(parentSession, parentContext);
  }

}
