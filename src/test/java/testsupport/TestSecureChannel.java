package testsupport;

import app.ble.AddressKind;
import app.ble.ConnectionSettings;
import app.ble.DeviceAddress;
import app.ble.MacAddress;
import app.factory2.SerializerFactory;
import app.format.spi.Provider;
import app.handshake2.AgreementProtocol;
import app.handshake2.KeyMapBuilder;
import app.protocol.factory.DefaultProtocolFactory;
import app.sbt.SbtSession;
import app.sbt.SessionOpener;
import app.scheduler.Scheduler;
import app.service.ProtocolContext;
import app.settings.ProtocolConfig;
import app.transport.error.ConnectionException;
import app.zones.ZoneObserver;
import client.impl.StackFactory;
import crypto.engine.EngineFactory;
import device.Credential;
import device3.ConnectionOptions;
import engine.Coordinator;
import error.ReadException;
import reader.api.ReaderDevice;
import registry.CodecRegistry;
import retry.RetryingSessionFactory;

import java.security.KeyPair;
import java.util.Queue;

/**
 * The secure channel of app.device.command.SecureChannelProvider, composed the same way but from
 * the tests' own commissioning keys and peer ids ({@link TestKeys}), which the stand-in lock also
 * holds; the product's blank keys stay untouched.
 */
public final class TestSecureChannel implements Coordinator {

    private final channel2.SecureChannelProvider channelProvider;
    private final CodecRegistry codecRegistry;
    private final SessionOpener<ConnectionSettings> sessionOpener;

    public TestSecureChannel(ReaderDevice device, KeyPair identity) throws Exception {
        this.channelProvider = new StackFactory(new AgreementProtocol(
                KeyMapBuilder.buildKeyMap(TestKeys.PAYLOAD, TestKeys.SIGNATURE, identity), TestKeys.IDS));
        this.codecRegistry = new DefaultProtocolFactory();
        this.sessionOpener = new SerializerFactory().createSession(this.channelProvider, new EngineFactory().create(device));
    }

    private ProtocolContext buildContext() throws ReadException {
        final ProtocolConfig credentials;
        try {
            credentials = channelProvider.getCredentials();
            credentials.getTimeouts().verify();
        } catch (ConnectionException | RuntimeException ex) {
            throw new ReadException("Failed to init CSL context", ex);
        }
        return codecRegistry.createEncoder(credentials);
    }

    @Override
    public Scheduler getTracer() {
        return codecRegistry.getParser();
    }

    @Override
    public Provider getDispatcher() {
        return codecRegistry.getDecoder(new RetryingSessionFactory());
    }

    @Override
    public SbtSession createPipeline(Credential device, ConnectionOptions session, Queue<ZoneObserver> sbHandler)
            throws ReadException {
        final ConnectionSettings settings = new ConnectionSettings.ConnectionSettingsBuilder()
                .withMtu(session.getDelayMs())
                .withTimeoutMs(session.getTimeoutMs())
                .withWriteQueue(sbHandler)
                .withAddress(new DeviceAddress(AddressKind.PUBLIC, new MacAddress(device.getData())))
                .connect().build();
        return sessionOpener.openSession(buildContext(), settings);
    }
}
