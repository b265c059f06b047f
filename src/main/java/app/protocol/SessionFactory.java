/*
 * Builds a SessionContext from a ContextEngine, a FrameDecoder and an app.session.Session, not
 * this package's Session.
 */
package app.protocol;

import app.protocol2.FrameDecoder;
import app.session.Session;
import context.ContextEngine;

public interface SessionFactory {

    SessionContext create(ContextEngine engine, FrameDecoder decoder, Session session);

}
