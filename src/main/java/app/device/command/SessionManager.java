package app.device.command;

import app.ble.AddressKind;
import app.ble.ConnectionSettings;
import app.ble.DeviceAddress;
import app.ble.MacAddress;
import app.codec9.Decoder;
import app.exception.HandshakeException;
import app.job.Job;
import app.job.JobFactory;
import app.registry.ServiceModule;
import app.rpc.Endpoint;
import app.rpc.EndpointFactory;
import app.session5.ChannelFactory;
import app.types.Frame;
import secure.keys.KeyMaterial;
import crypto.spec.CipherSuite;
import device.Credential;
import device3.ConnectionOptions;
import engine.Loader;
import reader.api.ReaderDevice;
import result.conversion.ResultConverter;
import secure.config.SessionSettings;
import settings.SettingsProvider;
import stream.BufferedStreamFactory;
import values.LabelSet;

/**
 * Manages the session initialization for BTR device connections.
 *
 * <p>It implements {@link Loader} to provide the decoder component,
 * the endpoints and the connection jobs of the session.</p>
 */
public final class SessionManager implements Loader {

    private final SessionSettings transport;
    private final JobFactory<ConnectionSettings> connector;
    private final KeyMaterial factory;
    private final EndpointFactory client;

    /**
     * Creates a new BTR session manager.
     *
     * <p>Initializes the session components for the provided reader device.</p>
     *
     * @param device the reader device to connect to
     * @throws IllegalArgumentException if device is null
     */
    public SessionManager(ReaderDevice device) {
        if (device == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The converter and the module are used only while constructing. Just their products are
        // kept in fields.
        ResultConverter provider = new BufferedStreamFactory();
        CipherSuite module = new ServiceModule();

        // getLoader returns the key map of these parameters, so every call hands back the decoder
        // of this one settings object.
        transport = module.getParameters();

        connector = provider.convert(device);

        // The channel factory is built from the same service module as the transport parameters.
        // The endpoint factory and the settings provider both come from it.
        factory = new ChannelFactory(module.getHash(), module.getEncoder(), module.getOrder());
        client = factory.getLocalKey();
    }

    /**
     * Returns the decoder of the session settings.
     *
     * @return the frame decoder implementation
     */
    @Override
    public final Decoder<Frame, LabelSet> getLoader() { return transport.getKeyMap(); }

    /**
     * Creates an endpoint for the given job.
     *
     * @param job the job to create the endpoint for
     * @return the endpoint
     * @throws IllegalArgumentException if job is null
     */
    @Override
    public final Endpoint createPayload(Job job) {
        if (job == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        return client.create(job);
    }

    /**
     * Prepares a job to connect to the device of the specified credential.
     *
     * @param credential the credential of the device to connect
     * @param options connection settings
     * @return the created job for execution
     * @throws HandshakeException if job creation fails
     * @throws IllegalArgumentException if credential or options is null
     */
    @Override
    public final Job prepare(Credential credential,
                                           ConnectionOptions options) throws HandshakeException {
        if (credential == null) throw new IllegalArgumentException("'null' argument");
        if (options == null) throw new IllegalArgumentException("'null' argument");

        // The credential data is always read as a MAC and always tagged as a public address.
        DeviceAddress address = new DeviceAddress(AddressKind.PUBLIC, new MacAddress(credential.getData()));
        // The timeout never drops below 5000. For example, 2000 becomes 5000, 8000 stays 8000, and
        // zero or negative values become 5000.
        int timeout = Math.max(5000, options.getTimeoutMs());
        ConnectionSettings settings = new ConnectionSettings.ConnectionSettingsBuilder()
                                         .withTimeoutMs(timeout)
                                         .withAddress(address)
                                         .connect()
                                         .withMtu(options.getDelayMs())
                                         .build();
        // The settings provider is fetched from the channel factory on every call, so each job
        // gets whatever the factory currently returns.
        SettingsProvider provider = factory.getRemoteKey();
        return connector.create(provider, settings);
    }
}
