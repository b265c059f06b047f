package app.operation;

import api.Blob;
import api.Config;
import api.Device;
import api.Identity;
import api.Labeled;
import app.scan.executor.ScanSession;
import data.model.Descriptor;
import data.model.Reference;
import sdk.reader.CommandException;
import sdk.reader.ReaderConnection;

import java.util.concurrent.Future;

/**
 * A connected gateway: each call runs one command on the session's thread and waits for it.
 */
final class GatewayConnection implements ReaderConnection {

	private final Blob device;

	private final ScanSession session;

	GatewayConnection(final Blob device, final ScanSession session) {
		if (device == null) throw new IllegalArgumentException("'null' argument");
		if (session == null) throw new IllegalArgumentException("'null' argument");

		this.device = device;
		this.session = session;
	}

	private Object run(final Operation operation) throws CommandException, InterruptedException {
		return session.await(session.submit(operation::execute));
	}

	@Override
	public final boolean isConnected() {
		return session.isActive();
	}

	/**
	 * Ends the session; the future is done once the gateway is let go.
	 */
	@Override
	public final Future<Boolean> connectAsync() {
		return session.submit(() -> {
			try {
				session.stop();
			} finally {
				session.release();
			}
			return true;
		});
	}

	/**
	 * Ends the login; the session stays open.
	 */
	@Override
	public final void open() throws CommandException, InterruptedException {
		session.await(session.submit(() -> {
			session.getConfig().disconnect();
			return null;
		}));
	}

	/**
	 * Restarts the gateway, which drops the session.
	 */
	@Override
	public final void close() throws CommandException, InterruptedException {
		run(new ClearAll(session));
	}

	@Override
	public final void login(final String password) throws CommandException, InterruptedException {
		if (password == null) throw new IllegalArgumentException("'null' argument");

		session.await(session.submit(() -> {
			session.getConfig().create(password);
			return null;
		}));
	}

	@Override
	public final Device getUserInfo(final String login) throws CommandException, InterruptedException {
		return (Device) run(new FetchByName(session, login));
	}

	@Override
	public final Blob getInfo() {
		return device;
	}

	@Override
	public final void deleteUser(final String login) throws CommandException, InterruptedException {
		run(new DeleteByName(session, login));
	}

	@Override
	public final void setConfig(final Config config) throws CommandException, InterruptedException {
		if (config == null) throw new IllegalArgumentException("'null' argument");

		session.await(session.submit(() -> {
			session.getConfig().write(session.getCallbacks().mapDeviceStatus(config));
			return null;
		}));
	}

	@Override
	public final Labeled[] getWhitelistEntries(final String type) throws CommandException, InterruptedException {
		final Descriptor[] entries = session.await(session.submit(() -> session.getConfig().read(type)));
		final Labeled[] result = new Labeled[entries.length];
		for (int i = 0; i < entries.length; i++)
			result[i] = session.getCallbacks().mapGeneration(entries[i]);
		return result;
	}

	@Override
	public final Identity[] getTemplates() throws CommandException, InterruptedException {
		final Reference[] files = session.await(session.submit(() -> session.getConfig().listFiles()));
		final Identity[] result = new Identity[files.length];
		for (int i = 0; i < files.length; i++)
			result[i] = session.getCallbacks().mapDevice(files[i]);
		return result;
	}
}
