package app.operation;

import api.Blob;
import app.scan.executor.ScanExecutorFactory;
import app.scan.executor.ScanStarter;
import sdk.reader.ReaderConnection;
import sdk.reader.ReaderSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Opens gateway sessions one at a time on its own thread; each session then runs its commands on a
 * thread of its own, so a slow gateway does not hold up the next connect.
 */
public final class OperationRunner implements ScanStarter {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private final ScanExecutorFactory factory;

	public OperationRunner(final ScanExecutorFactory factory) {
		if (factory == null) throw new IllegalArgumentException("'null' argument");

		this.factory = factory;
	}

	@Override
	public final Future<ReaderConnection> start(final Blob device, final ReaderSettings settings) {
		if (device == null) throw new IllegalArgumentException("'null' argument");
		if (settings == null) throw new IllegalArgumentException("'null' argument");

		return executor.submit(() -> new GatewayConnection(device, factory.create(device, settings, Executors.newSingleThreadExecutor())));
	}
}
