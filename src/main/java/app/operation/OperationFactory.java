package app.operation;

import api.Blob;
import app.scan.executor.ScanExecutorFactory;
import app.scan.executor.ScanSession;
import mapping.ModelMapper;
import reader.api.ReaderDevice;
import sdk.reader.ConnectionError;
import sdk.reader.ConnectionException;
import sdk.reader.ReaderSettings;

import java.security.KeyPair;
import java.util.concurrent.ExecutorService;

/**
 * Opens sessions with Bluetooth gateways: the scanner's connection, secured with the app's key
 * pair, with the gateway's answers mapped by the model mapper.
 *
 * UNFINISHED: the gateway's command layer (a session2.CardFactory / SmartCard and the
 * app.result.DeviceOperations behind it) has no implementation in this tree, so no session can be
 * built and create fails as an incompatible device.
 */
public final class OperationFactory implements ScanExecutorFactory {

	private final ModelMapper mapper;

	private final KeyPair keyPair;

	private final ReaderDevice scanner;

	public OperationFactory(final ModelMapper mapper, final KeyPair keyPair, final ReaderDevice scanner) {
		if (mapper == null) throw new IllegalArgumentException("'null' argument");
		if (keyPair == null) throw new IllegalArgumentException("'null' argument");
		if (scanner == null) throw new IllegalArgumentException("'null' argument");

		this.mapper = mapper;
		this.keyPair = keyPair;
		this.scanner = scanner;
	}

	@Override
	public final ScanSession create(final Blob device, final ReaderSettings settings, final ExecutorService pool) throws ConnectionException {
		if (device == null) throw new IllegalArgumentException("'null' argument");
		if (settings == null) throw new IllegalArgumentException("'null' argument");
		if (pool == null) throw new IllegalArgumentException("'null' argument");

		pool.shutdown();
		throw new ConnectionException(ConnectionError.INCOMPATIBLE_DEVICE, "no gateway command layer for '" + device.getName() + "'", null);
	}
}
