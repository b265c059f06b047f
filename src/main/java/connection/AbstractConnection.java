/*
 * Holds a transport Connection together with an engine that a ServiceLocator builds from it. open
 * first opens the connection, then asks the locator to resolve the engine from the config and
 * connection. A failure in either step becomes a ProtocolException, and the connection is closed
 * before that exception is thrown. The object counts as open only while the transport is open and
 * an engine exists, and close drops the engine before closing the transport. Reader and writer
 * access goes straight to the connection, with IOFailure rewrapped as ValidationException.
 */
package connection;

import app.channel.ServiceLocator;
import app.io.IOFailure;
import app.io.WrappedIOException;
import app.settings.ProtocolConfig;
import codec.errors.ProtocolException;
import codec.errors.ProtocolStateException;
import codec.errors.ValidationException;
import context.ContextProvider;
import app.gatt.GattResponse;
import java.io.IOException;
import transport.Connection;
import transport.Endpoint;

public abstract class AbstractConnection<T> implements ContextProvider {
  protected final ProtocolConfig context;
  protected final Connection connection;
  protected final ServiceLocator<T> factory;
  /**
   * Null until open succeeds, and set back to null by close or by a failed open; subclasses read
   * it to reach the engine.
   */
  protected T engine = null;

  public AbstractConnection( ProtocolConfig context, Connection connection, ServiceLocator<T> factory ) {
    if( connection == null ) {
      throw new IllegalArgumentException("'null' argument");
    }
    if( context == null ) {
      throw new IllegalArgumentException("'null' argument");
    }
    if( factory == null ) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.factory = factory;
    this.connection = connection;
    this.context = context;
  }

  @Override
  public final void open() throws ProtocolException {
    // The error is collected rather than thrown at once, so both failure paths share the cleanup
    // at the end of the method.
    ProtocolException error;
    try {
      this.connection.open();
      error = null;
    } catch( WrappedIOException failure ) {
      // A wrapped I/O failure while opening becomes a state exception; any other runtime failure
      // is reported as an internal error.
      error = new ProtocolStateException(failure);
    } catch( RuntimeException failure ) {
      error = new ProtocolException("internal error in llConn", failure);
    }

    if( error == null ) {
      try {
        this.engine = this.factory.resolve(this.context, this.connection);
        return;
      } catch( IOException failure ) {
        error = new ProtocolException("CSL-TH initialization failed due to i/o error", failure);
      } catch( InterruptedException failure ) {
        error = new ProtocolException("CSL-TH initialization interrupted", failure);
      } catch( RuntimeException failure ) {
        error = new ProtocolException("CSL-TH initialization failed due to internal error - " + failure.getMessage(), failure);
      }
    }

    // any failure drops the engine and closes the connection before rethrowing
    if( this.engine != null ) {
      this.engine = null;
    }
    this.connection.close();
    throw error;
  }

  @Override
  public final boolean isOpen() {
    // Both must hold, so an open transport with no engine yet, as between connection.open and
    // resolve, reports false.
    return this.connection.isOpen() && this.engine != null;
  }

  @Override
  public final void close() {
    if( this.engine != null ) {
      this.engine = null;
    }
    this.connection.close();
  }

  @Override
  public final GattResponse getReader() throws ValidationException {
    try {
      return this.connection.getReader();
    } catch( IOFailure failure ) {
      throw new ValidationException(failure);
    }
  }

  @Override
  public final ProtocolConfig getContext() {
    return context;
  }

  @Override
  public final GattResponse getWriter() throws ValidationException {
    try {
      return this.connection.getWriter();
    } catch( IOFailure failure ) {
      throw new ValidationException(failure);
    }
  }

  @Override
  public final Endpoint duplicate() {
    // Returns the held connection instance itself, not a copy.
    return this.connection;
  }
}
