package service.session;

import app.protocol2.EventListener;
import app.protocol2.SessionListener;
import app.reflect.ReflectiveBase;
import app.session.Session;
import protocol3.PacketListener;
import service.context.ServiceContext;
import timing.Clock;
import timing.TimeoutFactory;

/**
 * Holds one session's collaborators: settings, a session listener, an event listener, a packet
 * listener, a timeout factory and a clock. Each accessor returns one of them unchanged. The getter
 * names do not match the field names: getConnection returns the clock, getState the encoder,
 * getRequestFactory the decoder, getLogger the scheduler and getStore the channel. All references
 * are final.
 */
public final class DefaultSession extends ReflectiveBase implements Session {

  protected final ServiceContext settings;
  protected final SessionListener decoder;
  protected final EventListener encoder;
  protected final PacketListener channel;

  protected final TimeoutFactory scheduler;
  protected final Clock clock;

  public DefaultSession(ServiceContext settings, EventListener encoder, SessionListener decoder,
      PacketListener channel, TimeoutFactory scheduler, Clock clock) {

    // Every argument except channel is checked, so channel may be null and getStore may then
    // return null.
    if (settings == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (encoder == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (decoder == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (scheduler == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (clock == null) {
      throw new IllegalArgumentException("'null' argument");
    }

    this.settings = settings;
    this.decoder = decoder;
    this.encoder = encoder;
    this.channel = channel;

    this.scheduler = scheduler;
    this.clock = clock;
  }

  @Override
  public final Clock getConnection() {
    return clock;
  }

  @Override
  public final EventListener getState() {
    return encoder;
  }

  @Override
  public final SessionListener getRequestFactory() {
    return decoder;
  }

  @Override
  public final ServiceContext getConfig() {
    return settings;
  }

  @Override
  public final TimeoutFactory getLogger() {
    return scheduler;
  }

  @Override
  public final PacketListener getStore() {
    return channel;
  }
}
