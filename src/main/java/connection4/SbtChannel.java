/*
 * Wraps a transport connection and, once it is open, a codec session plus two providers built from
 * that session, and hands them to callers through the session interface. open() first tears down
 * any earlier state. It then opens the connection and asks the factory for the session, then the
 * decoder, then the encoder, in that order because both providers are built from the session. If
 * any of these steps fails, everything is closed and nulled before the ServiceException is
 * rethrown. Each accessor throws RuntimeFailure while its field is null, so it succeeds only
 * between a successful open() and the next close().
 */
package connection4;

import app.gatt.GattResponse;
import app.io.WrappedIOException;
import app.sbt.SbtProvider;
import app.sbt.SbtSession;
import app.service.ProtocolContext;
import codec.api.Codec;
import codec.api.CodecFactory;
import error.RuntimeFailure;
import error.ServiceException;
import error.WrappedServiceException;
import transport.Connection;
import transport.Endpoint;

import java.io.IOException;

public final class SbtChannel implements SbtSession {

    protected final Connection config;
    protected final ProtocolContext context;
    protected final CodecFactory channelFactory;

    /**
     * Non-null only from a successful create in open() until the next closeSession(); isOpen() and
     * getStore() both depend on it.
     */
    private Codec session  =  null;
    private SbtProvider sbtChannel  =  null;
    private SbtProvider transport  =  null;

    public SbtChannel (ProtocolContext context, Connection config, CodecFactory channelFactory) {
        if (config == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (channelFactory == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.config = config;
        this.context = context;
        this.channelFactory = channelFactory;
    }

    @Override
    public final boolean isOpen () {
        // An open connection alone is not enough; the codec session must also exist, which only a
        // fully successful open() guarantees.
        return config.isOpen()  &&  session != null;
    }

    @Override
    public final void open () throws ServiceException {
        // Reopening clears the previous session and providers first, so a second open() never
        // reuses state left by the first.
        closeSession();
        this.sbtChannel = null;
        this.transport = null;
        config.close();
        try {
            try {
                // Connection failures are converted here so the outer catch only ever sees
                // ServiceException: a wrapped I/O error becomes WrappedServiceException, and a
                // runtime error becomes a plain ServiceException.
                config.open();

            } catch (WrappedIOException ex) {
                throw new WrappedServiceException(ex);

            } catch (RuntimeException ex) {
                throw new ServiceException("internal error in llConn", ex);
            }
            try {
                // The session must exist before the two providers, because both factory calls take
                // it as input.
                session = channelFactory.create(context, config);
                this.sbtChannel = channelFactory.createDecoder(session, config);
                transport = channelFactory.createEncoder(session, config);

            } catch (IOException ex) {
                throw new ServiceException("SBT channel initialization failed due to i/o error", ex);

            } catch (InterruptedException ex) {
                throw new ServiceException("SBT channel initialization interrupted", ex);

            } catch (RuntimeException ex) {
                throw new ServiceException("SBT channel initialization failed due to internal error - " + ex.getMessage(), ex);
            }
        } catch (ServiceException ex) {
            // tear down the partially opened channel before reporting the failure
            ex.getMessage();
            // Same teardown order as close(): session first, then both providers, then the
            // connection, so no half-built provider survives a failed open.
            closeSession();
            this.sbtChannel = null;
            this.transport = null;
            config.close();
            throw ex;
        }
    }   //open()

    @Override
    public final void close () {
        closeSession();
        this.sbtChannel = null;
        this.transport = null;
        config.close();
    }

    @Override
    public final Endpoint duplicate () {
        return config;
    }

    @Override
    public final Codec getStore () throws RuntimeFailure {
        // The field is read once into a local, so the null check and the return see the same
        // reference.
        Codec session = this.session;
        if (session == null) {
            throw new RuntimeFailure("not connected");
        }
        return session;
    }

    @Override
    public final SbtProvider getReader () throws RuntimeFailure {
        // Returns the provider that open() obtained from createEncoder.
        SbtProvider transport = this.transport;
        if (transport == null) {
            throw new RuntimeFailure("not connected");
        }
        return transport;
    }

    @Override
    public final ProtocolContext getContext () {
        return context;
    }

    @Override
    public final GattResponse getWriter () throws RuntimeFailure {
        // Returns the provider that open() obtained from createDecoder.
        SbtProvider sbtChannel = this.sbtChannel;
        if (sbtChannel == null) {
            throw new RuntimeFailure("not connected");
        }
        return sbtChannel;
    }

    /**
     * Does nothing when there is no session. Otherwise it passes the session and connection to the
     * factory's validate, swallows I/O and runtime exceptions, and nulls the field in finally, so
     * the session is dropped even when validate throws.
     */
    private void closeSession () {
        Codec session = this.session;
        if (session == null) {
            return;
        }
        try {
            channelFactory.validate(session, config);

        } catch (InterruptedException ex) {
            // Restores the interrupt status so that code further up the stack can still see the
            // interruption, which catching the exception would otherwise clear.
            Thread.currentThread().interrupt();
        } catch (IOException ex) {
            ex.getMessage();

        } catch (RuntimeException ex) {
            // ignored
        } finally {
            this.session = null;
        }
    }
}
