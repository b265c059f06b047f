/*
 * Generic lookup contract: a class-based supports check, and a resolve step that builds a T from
 * protocol settings and a connection and may throw ProtocolStateError or be interrupted.
 */
package app.channel;

import app.settings.ProtocolConfig;

import errors.ProtocolStateError;

import transport.Connection;

public interface ServiceLocator<T> {

    boolean supports(Class<?> type);

    T resolve(ProtocolConfig settings, Connection conn) throws ProtocolStateError, InterruptedException;

}
