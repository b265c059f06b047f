/*
 * Builds the secure channel stack for a reader device and serves session pipelines, parsers and
 * dispatchers as a Coordinator. The constructor builds a key map from two AES key specs and the
 * device key pair. It wraps that map with a PeerKeys identity into an AgreementProtocol inside a
 * StackFactory, creates a DeviceHandler for the device, and joins both into a SessionOpener.
 * createPipeline builds a protocol context from the channel provider's credentials and opens a
 * session with settings derived from the connection options. getTracer and getDispatcher both come
 * from a DefaultProtocolFactory registry.
 */
package app.device.command;

import app.ble.AddressKind;
import app.ble.ConnectionSettings;
import app.ble.DeviceAddress;
import app.ble.MacAddress;
import app.factory.ConnectionFactory;
import app.factory2.SerializerFactory;
import app.format.spi.Provider;
import app.protocol.factory.DefaultProtocolFactory;
import app.sbt.SbtSession;
import app.sbt.SessionOpener;
import app.service.ProtocolContext;
import app.settings.ProtocolConfig;
import app.transport.error.ConnectionException;
import app.transport.error.TimeoutException2;
import app.util.Preconditions;
import app.zones.ZoneObserver;
import client.impl.StackFactory;
import codec.bytes.ByteString;
import device.Credential;
import device3.ConnectionOptions;
import engine.Coordinator;
import error.ReadException;
import handshake.UnsignedShort;
import app.handshake2.AgreementProtocol;
import app.handshake2.KeyMapBuilder;
import handler.DeviceHandler;
import keys.KeyStore;
import keys.PeerKeys;
import crypto.engine.EngineFactory;
import reader.api.ReaderDevice;
import registry.CodecRegistry;
import retry.RetryingSessionFactory;
import session4.SessionFactory;
import app.scheduler.Scheduler;

import java.security.KeyPair;
import java.util.Map;
import java.util.Queue;

import javax.crypto.spec.SecretKeySpec;

public final class SecureChannelProvider implements Coordinator {

	private final channel2.SecureChannelProvider channelProvider;
	private final CodecRegistry codecRegistry;

	private final SessionOpener<ConnectionSettings> sessionOpener;

	public SecureChannelProvider(ReaderDevice device, KeyPair devicePub) throws TimeoutException2 {
		if(device==null)
			throw new IllegalArgumentException("'null' argument");
		if(devicePub==null)
			throw new IllegalArgumentException("'null' argument");

		final ConnectionFactory factory1 = new EngineFactory();
		final SessionFactory factory2 = new SerializerFactory();

		final byte[] keyA = {};
		final byte[] keyB = {};
		// Preconditions require each key array to be exactly 16 bytes, the length the
		// SecretKeySpecs below read from offset 0.
		Preconditions.checkExactLength(keyA, 16);
		Preconditions.checkExactLength(keyB, 16);
		final SecretKeySpec commissiongKey = new SecretKeySpec(keyA, 0, 16, "AES");
		final SecretKeySpec commissiongKeyHmac = new SecretKeySpec(keyB, 0, 16, "AES");
		// The map is keyed by UnsignedShort and built from the commissioning key, its HMAC key and
		// the device key pair.
		final Map<UnsignedShort, KeyStore> keyMap = KeyMapBuilder.buildKeyMap(commissiongKey, commissiongKeyHmac, devicePub);

		final byte[] id1 = {};
		final byte[] id2 = {};
		final PeerKeys id = new PeerKeys.Builder()
				.setFirst(ByteString.wrap(id1))
				.setSecond(ByteString.wrap(id2)).build();
		// The agreement protocol joins the key map with the two-part PeerKeys identity and is the
		// only input to the StackFactory.
		final AgreementProtocol channelFactory1 = new AgreementProtocol(keyMap, id);
		this.channelProvider = new StackFactory(channelFactory1);

		final DeviceHandler channelFactory2 = factory1.create(device);
		this.codecRegistry = new DefaultProtocolFactory();

		// The opener joins the channel provider with the device handler, and each createPipeline
		// call opens its session through it.
		this.sessionOpener = factory2.createSession(this.channelProvider, channelFactory2);
	}

	/**
	 * Fetches the channel provider's credentials and verifies their timeouts before creating the
	 * encoder context. Connection and runtime errors are reported as ReadException.
	 */
	private ProtocolContext buildContext() throws ReadException {
		final ProtocolConfig credentials;
		try {
			credentials = channelProvider.getCredentials();
			credentials.getTimeouts().verify();
		} catch (ConnectionException|RuntimeException ex) {
			throw new ReadException("Failed to init CSL context", ex);
		}

		return codecRegistry.createEncoder(credentials);
	}

	@Override
	public final Scheduler getTracer() {
		return codecRegistry.getParser();
	}

	@Override
	public final Provider getDispatcher() {
		// A new RetryingSessionFactory is created on each call and handed to the registry's
		// decoder.
		RetryingSessionFactory sessionHandlerFactory = new RetryingSessionFactory();
		return codecRegistry.getDecoder(sessionHandlerFactory);
	}

	@Override
	public final SbtSession createPipeline(Credential device, ConnectionOptions session,
	                                       Queue<ZoneObserver> sbHandler) throws ReadException {
		if(device==null)
			throw new IllegalArgumentException("'null' argument");
		if(session==null)
			throw new IllegalArgumentException("'null' argument");

        // The credential's data is read as a MAC address and used as a public device address.
        final DeviceAddress deviceAddress = new DeviceAddress(AddressKind.PUBLIC, new MacAddress(device.getData()));

		// A new context is built for each pipeline, so credential or timeout problems surface here
		// as ReadException.
		final ProtocolContext csl = buildContext();
		// The settings take the options' timing values, the caller's observer queue as write queue
		// and the derived address.
		final ConnectionSettings settings = new ConnectionSettings.ConnectionSettingsBuilder()
				.withMtu(session.getDelayMs())
				.withTimeoutMs(session.getTimeoutMs())
				.withWriteQueue(sbHandler)
				.withAddress(deviceAddress)
				.connect().build();

		return sessionOpener.openSession(csl, settings);
	}

}// SecureChannelProvider
