package app.session;

import app.protocol2.EventListener;
import app.protocol2.SessionListener;
import protocol3.PacketListener;
import service.context.ServiceContext;
import timing.Clock;
import timing.TimeoutFactory;

/**
 * The codecs, validator, timers and service context one secure session works with.
 */
public interface Session {

    Clock getConnection();

    EventListener getState();

    SessionListener getRequestFactory();

    ServiceContext getConfig();

    TimeoutFactory getLogger();

    PacketListener getStore();
}
