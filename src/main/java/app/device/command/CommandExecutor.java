package app.device.command;

import app.firmware.ImageLoader;
import app.lock.model.Provider;
import device.Credential;
import device3.ConnectionOptions;
import device3.DeviceConnection;
import engine.Environment2;
import engine.EngineFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Executes device operations asynchronously on a single-thread executor.
 *
 * <p>It implements {@link Environment2} to provide device communication capabilities
 * to the underlying engine framework.</p>
 *
 * <p>The service keeps the registry and provider objects and delegates
 * the work to {@link DeviceConnector} instances executed
 * within the executor.</p>
 */
public final class CommandExecutor implements Environment2 {

    private final ExecutorService executor;
    private final List<Future<DeviceConnection>> pendingFutures;
    private final List<DeviceConnection> completedResults;
    private final app.lock.model.Credential deviceRegistry;
    private final Provider deviceStore;
    private final EngineFactory listener;


    /**
     * Creates a new async command service with the specified dependencies.
     *
     * @param credential the device registry
     * @param provider   the device provider
     * @param options    the factory passed to each submitted operation
     * @throws IllegalArgumentException if credential or provider is {@code null}
     */
    public CommandExecutor(app.lock.model.Credential credential,
                           Provider provider,
                           EngineFactory options) {
        // A single worker thread runs submitted connectors one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
        pendingFutures = new ArrayList<>();
        completedResults = new ArrayList<>();

        if (credential == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        if (provider == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        deviceRegistry = credential;
        deviceStore = provider;
        listener = options;
    }

    /**
     * Returns the options of the engine factory.
     *
     * @return the options
     */
    @Override
    public final ImageLoader getOptions() {
        return listener.getOptions();
    }

    /**
     * Returns the device provider.
     *
     * @return the device provider instance
     */
    @Override
    public final Provider getProvider() {
        return deviceStore;
    }

    /**
     * Returns the device registry.
     *
     * @return the registry instance
     */
    @Override
    public final app.lock.model.Credential getRegistry() {
        return deviceRegistry;
    }

    /**
     * Submits a new device operation for asynchronous execution.
     *
     * <p>The returned {@link Future} can be used to check completion status
     * or cancel the operation if needed.</p>
     *
     * @param credential the credential of the device
     * @param options     the connection options
     * @return a Future representing the pending device operation result
     * @throws IllegalArgumentException if either argument is {@code null}
     */
    @Override
    public final Future<DeviceConnection> submit(Credential credential, ConnectionOptions options) {
        if (credential == null) throw new IllegalArgumentException("'null' argument");
        if (options == null) throw new IllegalArgumentException("'null' argument");

        List<DeviceConnection> pending = new ArrayList<>();

        // Finished futures are swept only when a new operation is submitted, so done futures stay
        // listed until the next submit.
        synchronized (pendingFutures) {
            for (ListIterator<Future<DeviceConnection>> iterator = pendingFutures.listIterator(); iterator.hasNext(); ) {
                Future<DeviceConnection> future = iterator.next();
                if (future.isDone()) {
                    try {
                        // get() cannot block here because isDone() was already true.
                        DeviceConnection result = future.get();
                        // Only connections that are still busy are kept. Cancelled or failed
                        // futures are dropped without a trace.
                        if (result.isBusy()) {
                            pending.add(result);
                        }
                    } catch (CancellationException | ExecutionException | InterruptedException ignored) {
                    }
                    // Every done future is removed, whatever its outcome.
                    iterator.remove();
                }
            }
        }

        // Connections that are no longer busy are dropped before the newly collected busy ones are
        // added. This list therefore holds only connections that were busy when last seen.
        synchronized (completedResults) {
            for (ListIterator<DeviceConnection> iterator = completedResults.listIterator(); iterator.hasNext(); ) {
                DeviceConnection result = iterator.next();
                if (!result.isBusy()) iterator.remove();
            }
            if (!pending.isEmpty()) completedResults.addAll(pending);
        }

        // The connector also receives the executor it runs on.
        Future<DeviceConnection> future = executor.submit(new DeviceConnector(credential, options, listener, executor));

        // The future is registered after submit under the same lock the sweep uses. The two lists
        // are never locked together.
        synchronized (pendingFutures) {
            pendingFutures.add(future);
        }
        return future;
    }
}
