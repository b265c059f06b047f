package retry;

import app.format.spi.ContextFactory;
import app.sbt.SbtSession;

import codec.errors.PointException;

import error.IoException;
import error.RuntimeFailure;
import error.ServiceException;

import message.Request;
import message.Response;

/**
 * Sends each request through the session's current codec. When the lock reports that it has
 * dropped the session, the session is opened again and the request sent once more.
 */
public final class RetryingSessionFactory implements ContextFactory {

    @Override
    public final Response call(SbtSession session, Request request, int timeoutMs) throws IoException, RuntimeFailure {
        if (session == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (request == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        try {
            return session.getStore().decode(request, timeoutMs);
        } catch (RuntimeFailure e) {
            // Only an expired remote session is worth a new handshake; a broken pipe or an invalid
            // local session fails the same way again.
            if (!(e.getCause() instanceof PointException)) {
                throw e;
            }
            try {
                session.open();
            } catch (ServiceException reopenFailure) {
                throw new RuntimeFailure("failed to reopen expired session", reopenFailure);
            }
            return session.getStore().decode(request, timeoutMs);
        }
    }
}
