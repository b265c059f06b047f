package slip;

import app.ble.ConnectionSettings;
import app.exception.HandshakeException;
import app.job.Job;
import app.transform2.TransformerFactory;
import app.transport.listener.ResultListener;
import connection2.CsrConnection;
import errors.ConnectionException;
import reader.api.ReaderCommand;
import reader.api.ReaderDevice;
import settings.SettingsProvider;

/**
 * Provide a connector for BTLE-SLIP connections
 */
public final class SlipConnector implements ResultListener {
  /**
   * The immutable channelFactory
   */
  private final ReaderDevice channelFactory;
  /**
   * The immutable sink (may be 'null')
   */
  private final TransformerFactory sink;

  /**
   * Create a connector for the given channel-factory
   *
   * @param channelFactory the channel factory
   * @param sink           the sink assigned to each connection
   */
  public SlipConnector(ReaderDevice channelFactory, TransformerFactory sink) {
    super();
    if (channelFactory == null)
      throw new IllegalArgumentException("'null' argument");
    this.channelFactory = channelFactory;
    // The sink may be null and is handed unchanged to every connection created.
    this.sink = sink;
  }

  /**
   * Create a new BTLE-SLIP connection
   *
   * @param params the settings
   * @param info   the info to create the connection
   * @return the connection
   * @throws HandshakeException if the connection failed
   */
  private Job openConnection(SettingsProvider params, ConnectionSettings info) throws HandshakeException {
    if (params == null)
      throw new IllegalArgumentException("'null' argument");
    if (info == null)
      throw new IllegalArgumentException("'null' argument");

    ReaderCommand chan;
    try {
      // Connection and runtime failures both become HandshakeException; only the message tells
      // them apart.
      chan = this.channelFactory.createCommand(info);
    } catch (ConnectionException e) {
      throw new HandshakeException("failed to create BTLE-SLIP connection", e);
    } catch (RuntimeException e) {
      throw new HandshakeException("failed to create BTLE-SLIP connection (internal error)", e);
    }
    // Each connection gets the caller's settings, a new command and the shared sink.
    return new CsrConnection(params, chan, this.sink);
  }

  /* (non-Javadoc)
   * @see app.job.JobFactory#create(settings.SettingsProvider, java.lang.Object)
   */
  @Override
  public final Job create(SettingsProvider params, ConnectionSettings chan) throws HandshakeException {
    // null reaches openConnection's null check.
    return openConnection(params, chan);
  }
}
