package service.session;

import app.protocol2.SessionContext;
import app.session.Session;
import net.melvilin.FrameValidator;
import service.context.ServiceContext;
import timing.Clock;
import timing.TimeoutFactory;

/**
 * Builds a DefaultSession for each settings object. The listeners come from the shared
 * SessionContext, and the scheduler and clock are shared by every session. Each session gets a new
 * FrameValidator.
 */
public final class SessionFactory implements app.session.SessionFactory {

  protected final SessionContext codecs;

  protected final TimeoutFactory scheduler;
  protected final Clock clock;

  public SessionFactory(SessionContext codecs, TimeoutFactory scheduler, Clock clock) {

    if (codecs == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (scheduler == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (clock == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    this.codecs = codecs;

    this.scheduler = scheduler;
    this.clock = clock;
  }

  @Override
  public final Session create(ServiceContext settings) {

    if (settings == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    // Created per call, so sessions never share a channel.
    final FrameValidator channel = new FrameValidator();

    // The context's info becomes the session's encoder and its handler becomes the decoder,
    // matching DefaultSession's parameter order.
    return new DefaultSession(
        settings,

        codecs.getInfo(), codecs.getHandler(),

        channel,

        scheduler, clock
    );
  }
}
