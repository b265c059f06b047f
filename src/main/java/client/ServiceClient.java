package client;

import app.exception2.SessionStateException;
import app.result.DeviceOperations;
import app.result.SingletonMarker;
import app.transport.model.KeyValue;
import data.model.Attribute;
import data.model.Descriptor;
import data.model.Qualifier;
import data.model.Reference;
import error3.CommandErrorException;
import error3.CommandIoException;
import error3.CommandResponseException;
import error3.CommandStatusException;
import error3.ErrorCodeException;
import session2.Session;
import session2.SmartCard;
import value.StringValue;

/**
 * The gateway commands, each one call of the operation the session's context names for it.
 */
final class ServiceClient implements SmartCard {

	private final Session session;

	ServiceClient(final Session session) {
		if (session == null) throw new IllegalArgumentException("'null' argument");

		this.session = session;
	}

	private DeviceOperations operations() {
		return session.getContext().getConverter();
	}

	@Override
	public final Qualifier select(final String smartCard) throws ErrorCodeException, CommandStatusException,
			CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		return session.execute(operations().lookupItem(), smartCard);
	}

	@Override
	public final Reference[] listFiles() throws ErrorCodeException, CommandStatusException,
			CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		return session.execute(operations().listSlots(), SingletonMarker.INSTANCE);
	}

	@Override
	public final void delete(final String oid) throws ErrorCodeException, CommandStatusException,
			CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		session.execute(operations().resolveId(), oid);
	}

	@Override
	public final void reset() throws ErrorCodeException, CommandStatusException,
			CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		session.execute(operations().rotateKey(), SingletonMarker.INSTANCE);
	}

	@Override
	public final void disconnect() throws ErrorCodeException, CommandStatusException,
			CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		session.execute(operations().swapKey(), SingletonMarker.INSTANCE);
	}

	@Override
	public final void create(final String name) throws ErrorCodeException, CommandStatusException,
			CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		session.execute(operations().readConfig(), new StringValue(name));
	}

	@Override
	public final KeyValue getChannel() throws ErrorCodeException, CommandStatusException,
			CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		return session.execute(operations().readStatus(), SingletonMarker.INSTANCE);
	}

	@Override
	public final void write(final Attribute oid) throws ErrorCodeException, CommandStatusException,
			CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		session.execute(operations().setSlot(), oid);
	}

	@Override
	public final Descriptor[] read(final String oid) throws ErrorCodeException, CommandStatusException,
			CommandErrorException, CommandIoException, CommandResponseException, SessionStateException {
		return session.execute(operations().listEntries(), oid);
	}
}
