/*
 * Wraps a transport connection and a secure session provider into one session object. open() first
 * tears down any earlier state, then reopens the transport, creates a session port and runs two
 * handshakes whose results become the read and write stores. The channel, read and write fields
 * stay null until open() succeeds and are cleared again by close() or a failed open(). Each
 * accessor throws SessionStateException while its field is null. Teardown always runs in the same
 * order: close the channel, drop both stores, close the transport config.
 */
package app.connection;

import app.exception2.ChannelException;
import app.exception2.FatalChannelException;
import app.exception2.SessionStateException;
import app.gatt.GattResponse;
import app.soldatix.SoldaTixSession;
import app.soldatix.SoldaTixStore;
import app.io.WrappedIOException;
import sessions.SecureSessionProvider;
import sessions.SessionPort;
import transport.Endpoint;

import java.io.IOException;

public final class ManagedConnection implements SoldaTixSession {

  /** The connection attributes. */
  protected final transport.Connection config;

  /** The connection context. */
  protected final session3.Connection context;

  /**
   * Null until open() creates it; isOpen() and getAuthInfo() treat null as not connected.
   */
  private SessionPort channel;

  private SoldaTixStore readSession;

  private SoldaTixStore writeSession;

  /** A factory for creating and closing {@code SessionPort} objects. */
  protected final SecureSessionProvider channelFactory;

  public ManagedConnection(session3.Connection context, transport.Connection config, SecureSessionProvider factory) {
    if (config == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (context == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (factory == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.channel = null;
    this.readSession = null;
    this.writeSession = null;
    this.config = config;
    this.context = context;
    this.channelFactory = factory;
  }

  /**
   * Failures from closing are not passed on: an interrupt only restores the thread's flag, and I/O
   * or runtime errors are dropped. The finally block clears the field, so a second call returns at
   * once.
   */
  private void closeChannel() {
    SessionPort channel = this.channel;
    if (channel == null)
      return;

    try {
      channelFactory.closeSession(channel, config);
    } catch (InterruptedException ie) {
      Thread.currentThread().interrupt();
    } catch (IOException ioe) {
      ioe.getMessage();
    } catch (RuntimeException re) {
      ;
    } finally {
      this.channel = null;
    }
  }

  @Override
  public final void open() throws ChannelException {
    try {
      // Reset before reopening, so calling open() on an already open session starts again from a
      // closed state.
      closeChannel();
      readSession = null;
      writeSession = null;
      config.close();
      try {
        config.open();
      } catch (WrappedIOException ioe) {
        throw new FatalChannelException(ioe);
      } catch (RuntimeException re) {
        throw new ChannelException("internal error in llConn", re);
      }

      try {
        // The port must exist before either handshake, because both run on it; a failure at any of
        // these three calls leaves some fields set, which the outer catch clears.
        channel = channelFactory.createSession(context, config);
        readSession = channelFactory.sendHandshake(channel, config);
        writeSession = channelFactory.receiveHandshake(channel, config);
        return;
      } catch (IOException ioe) {
        throw new ChannelException("channel initialization failed due to i/o error", ioe);
      } catch (InterruptedException ie) {
        throw new ChannelException("channel initialization interrupted", ie);
      } catch (RuntimeException re) {
        throw new ChannelException("channel initialization failed due to internal error - " + re.getMessage(), re);
      }
    } catch (ChannelException failure) {
      // A ChannelException from either stage undoes the partial setup before it is rethrown, so a
      // failed open() leaves the same state as close().
      failure.getMessage();
      closeChannel();
      readSession = null;
      writeSession = null;
      config.close();
      throw failure;
    }
  }

  @Override
  public final boolean isOpen() {
    // Both conditions are needed: the transport can report open while no channel was created, for
    // example after a failed handshake before teardown.
    return config.isOpen() && (channel != null);
  }

  @Override
  public final void close() {
    closeChannel();
    readSession = null;
    writeSession = null;
    config.close();
  }

  @Override
  public final GattResponse getWriter() throws SessionStateException {
    SoldaTixStore channel = writeSession;
    if (channel == null)
      throw new SessionStateException("not connected");

    return channel;
  }

  @Override
  public final session3.Connection getContext() {
    return context;
  }

  @Override
  public final SessionPort getAuthInfo() throws SessionStateException {
    SessionPort channel = this.channel;
    if (channel == null)
      throw new SessionStateException("not connected");

    return channel;
  }

  @Override
  public final GattResponse getReader() throws SessionStateException {
    SoldaTixStore channel = readSession;
    if (channel == null)
      throw new SessionStateException("not connected");

    return channel;
  }

  @Override
  public final Endpoint duplicate() {
    // Returns the same config object held by this session, not a new endpoint.
    return config;
  }

}
