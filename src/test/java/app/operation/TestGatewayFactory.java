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
import client.impl.StackFactory;
import crypto.engine.EngineFactory;
import handler2.Handler2;
import mapping.ModelMapper;
import reader.api.ReaderDevice;
import sdk.reader.ConnectionError;
import sdk.reader.ConnectionException;
import sdk.reader.ReaderSettings;
import session3.Connection;
import testsupport.TestKeys;

import java.security.KeyPair;
import java.util.concurrent.ExecutorService;

/**
 * The gateway sessions of OperationFactory, composed the same way but under the tests' own keys
 * ({@link TestKeys}); it sits in package app.operation because GatewaySession is package-private.
 */
public final class TestGatewayFactory implements ScanExecutorFactory {

	private final ModelMapper mapper;
	private final channel2.SecureChannelProvider channelProvider;
	private final Handler2<ConnectionSettings> sessions;
	private final Decoder codecs = new CodecFactory();

	public TestGatewayFactory(final ModelMapper mapper, final KeyPair keyPair, final ReaderDevice scanner) throws app.transport.error.TimeoutException2 {
		this.mapper = mapper;
		this.channelProvider = new StackFactory(new AgreementProtocol(
				KeyMapBuilder.buildKeyMap(TestKeys.PAYLOAD, TestKeys.SIGNATURE, keyPair), TestKeys.IDS));
		this.sessions = new SessionFactory().open(channelProvider, new EngineFactory().create(scanner));
	}

	@Override
	public final ScanSession create(final Blob device, final ReaderSettings settings, final ExecutorService pool) throws ConnectionException {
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
