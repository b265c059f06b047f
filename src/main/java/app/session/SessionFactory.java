package app.session;

import service.context.ServiceContext;

/**
 * Makes a session around a service context.
 */
public interface SessionFactory {

    Session create(ServiceContext settings);
}
