package app.operation;

import api.Blob;
import app.ble.AddressKind;
import app.ble.ConnectionSettings;
import app.ble.DeviceAddress;
import app.ble.MacAddress;
import app.codec8.CodecFactory;
import app.exception2.ChannelException;
import app.exception2.TimeoutException2;
import app.handshake2.AgreementProtocol;
import app.handshake2.KeyMapBuilder;
import app.scan.executor.ScanExecutorFactory;
import app.scan.executor.ScanSession;
import app.session6.SessionFactory;
import app.settings.ProtocolConfig;
import app.soldatix.SoldaTixSession;
import app.transport.codec.Decoder;
import app.util.Preconditions;
import client.impl.StackFactory;
import codec.bytes.ByteString;
import crypto.engine.EngineFactory;
import handler2.Handler2;
import keys.PeerKeys;
import mapping.ModelMapper;
import reader.api.ReaderDevice;
import sdk.reader.ConnectionError;
import sdk.reader.ConnectionException;
import sdk.reader.ReaderSettings;
import session3.Connection;

import java.security.KeyPair;
import java.util.concurrent.ExecutorService;

import javax.crypto.spec.SecretKeySpec;

/**
 * Opens sessions with Bluetooth gateways: the scanner's connection, secured with the app's key
 * pair, carrying the gateway's JSON-RPC calls, with the gateway's answers mapped by the model
 * mapper.
 */
public final class OperationFactory implements ScanExecutorFactory {

	private final ModelMapper mapper;

	private final channel2.SecureChannelProvider channelProvider;

	private final Handler2<ConnectionSettings> sessions;

	private final Decoder codecs = new CodecFactory();

	public OperationFactory(final ModelMapper mapper, final KeyPair keyPair, final ReaderDevice scanner) throws app.transport.error.TimeoutException2 {
		if (mapper == null) throw new IllegalArgumentException("'null' argument");
		if (keyPair == null) throw new IllegalArgumentException("'null' argument");
		if (scanner == null) throw new IllegalArgumentException("'null' argument");

		this.mapper = mapper;

		// Commissioning keys and peer ids are blank here as in the lock's SecureChannelProvider,
		// and fail the same length checks.
		final byte[] keyA = {};
		final byte[] keyB = {};
		Preconditions.checkExactLength(keyA, 16);
		Preconditions.checkExactLength(keyB, 16);
		final byte[] id1 = {};
		final byte[] id2 = {};
		final PeerKeys id = new PeerKeys.Builder()
				.setFirst(ByteString.wrap(id1))
				.setSecond(ByteString.wrap(id2)).build();
		this.channelProvider = new StackFactory(new AgreementProtocol(KeyMapBuilder.buildKeyMap(
				new SecretKeySpec(keyA, 0, 16, "AES"), new SecretKeySpec(keyB, 0, 16, "AES"), keyPair), id));

		this.sessions = new SessionFactory().open(channelProvider, new EngineFactory().create(scanner));
	}

	@Override
	public final ScanSession create(final Blob device, final ReaderSettings settings, final ExecutorService pool) throws ConnectionException {
		if (device == null) throw new IllegalArgumentException("'null' argument");
		if (settings == null) throw new IllegalArgumentException("'null' argument");
		if (pool == null) throw new IllegalArgumentException("'null' argument");

		final Connection context;
		try {
			final ProtocolConfig credentials = channelProvider.getCredentials();
			credentials.getTimeouts().verify();
			context = codecs.decode(credentials);
		} catch (app.transport.error.ConnectionException | RuntimeException e) {
			throw new ConnectionException(ConnectionError.INTERNAL_ERROR, "failed to init CSL context", e);
		}

		final ConnectionSettings connection = new ConnectionSettings.ConnectionSettingsBuilder()
				.withMtu(settings.getBufferSize())
				.withTimeoutMs(settings.getTimeoutMs())
				.withAddress(new DeviceAddress(AddressKind.PUBLIC, new MacAddress(device.getBytes())))
				.connect().build();

		final SoldaTixSession channel;
		try {
			channel = sessions.create(context, connection);
			channel.open();
		} catch (TimeoutException2 e) {
			throw new ConnectionException(ConnectionError.TIMEOUT, "no link to '" + device.getName() + "'", e);
		} catch (ChannelException e) {
			throw new ConnectionException(ConnectionError.IO_ERROR, "no session with '" + device.getName() + "'", e);
		}
		return new GatewaySession(channel, codecs.getSchema().create(channel), mapper, pool);
	}
}
