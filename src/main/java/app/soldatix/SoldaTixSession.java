/*
 * A connection whose open reports failure as ChannelException, and which exposes its session3
 * context and its SessionPort auth info; getting the auth info may throw SessionStateException.
 */
package app.soldatix;

import app.exception2.ChannelException;
import app.exception2.SessionStateException;
import sessions.SessionPort;
import transport.Connection;

public interface SoldaTixSession extends Connection {
    @Override
    void open() throws ChannelException;

    session3.Connection getContext();

    SessionPort getAuthInfo() throws SessionStateException;
}
