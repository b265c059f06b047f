package app.session5;

import api2.StackConfig;
import app.rpc.EndpointFactory;
import app.session4.ConnectionContext;
import rpc.client.CallFactory;
import rpc.client.ClientFactory;
import rpc.client.ServiceCallerFactory;
import secure.keys.KeyMaterial;
import service.ServiceFactory;
import service.ServiceProvider;
import settings.SettingsProvider;
import tlv.primitives.TagFieldCollector;

/**
 * A {@code KeyMaterial} implementation which builds the local endpoint
 * factory from the transport configuration and the remote settings
 * from the service host's provider.
 */
public final class ChannelFactory implements KeyMaterial {

  /** The local endpoint. */
  protected final StackConfig transport;

  /** The exported application data. */
  protected final ServiceFactory settings;

  /**
   * Creates a new {@code ChannelFactory} instance.
   *
   * @param  transport  the local endpoint
   * @param  settings   the exported application data
   * @param  codec      the tag field collector; must not be {@code null}
   */
  public ChannelFactory(StackConfig transport, ServiceFactory settings, TagFieldCollector codec) {
    // All three arguments must be non-null.
    if (transport == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (settings == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if (codec == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    this.transport = transport;
    this.settings = settings;
    transport.getSettings();
  }


  /**
   * Each call builds a new caller, client and call factory chain, and nothing is cached.
   */
  @Override
  public final EndpointFactory getLocalKey() {
    ServiceCallerFactory frame = new ServiceCallerFactory();
    ClientFactory channel = new ClientFactory(transport, frame);
    return new CallFactory(channel);
  }


  @Override
  public final SettingsProvider getRemoteKey() {
    // The provider is fetched from the host on every call, so the result reflects the host's
    // current provider.
    ServiceProvider info = settings.create();
    return new ConnectionContext(transport, info);
  }

}
