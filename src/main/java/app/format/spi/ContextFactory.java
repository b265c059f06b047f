package app.format.spi;

import app.sbt.SbtSession;

import error.IoException;
import error.RuntimeFailure;

import message.Request;
import message.Response;

/**
 * Sends the requests of a {@link Provider} over a secure session.
 */
public interface ContextFactory {

    Response call(SbtSession session, Request request, int timeoutMs) throws IoException, RuntimeFailure;
}
