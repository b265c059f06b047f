/*
 * Gives a session context and, from a context, builds a SessionFactory and a
 * ServiceContextProvider.
 */
package app.provider;

import service.context.ServiceContextProvider;

import app.protocol2.SessionContext;

import app.session.SessionFactory;

public interface ServiceFactory {

    SessionContext getConfig();
    SessionFactory createEncoder(SessionContext context);
    ServiceContextProvider createDecoder(SessionContext context);
}
