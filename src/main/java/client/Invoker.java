package client;

import app.exception2.NetworkException;
import app.exception2.ProtocolException;
import app.exception2.SessionStateException;
import app.exception2.WriteException;
import app.result.NamedAttributes;
import app.result.Operation;
import app.result.ResultOrError;
import app.soldatix.SoldaTixSession;
import error2.TransportException;
import error3.CommandErrorException;
import error3.CommandIoException;
import error3.CommandResponseException;
import error3.CommandStatusException;
import error3.ErrorCodeException;
import session2.Session;
import session3.Connection;

/**
 * Runs each operation as one JSON-RPC call on the channel's session port: the request carries the
 * operation's name and encoded input, and the result is decoded by the operation's decoder.
 */
final class Invoker implements Session {

	private final SoldaTixSession channel;

	Invoker(final SoldaTixSession channel) {
		if (channel == null) throw new IllegalArgumentException("'null' argument");

		this.channel = channel;
	}

	@Override
	public final SoldaTixSession getChannel() {
		return channel;
	}

	@Override
	public final Connection getContext() {
		return channel.getContext();
	}

	@Override
	public final <I, O> O execute(final Operation<I, O> operation, final I input) throws ErrorCodeException,
			CommandStatusException, CommandErrorException, CommandIoException,
			CommandResponseException, SessionStateException {
		if (operation == null) throw new IllegalArgumentException("'null' argument");

		final String name = operation.getName();
		final NamedAttributes request;
		try {
			request = new NamedAttributes(name, operation.getEncoder().encode(input));
		} catch (TransportException | RuntimeException e) {
			throw new CommandErrorException(name, "failed to encode request", e);
		}

		final ResultOrError response;
		try {
			response = channel.getAuthInfo().openChannel(request, getContext().getTimeoutMillis());
		} catch (WriteException e) {
			throw new CommandResponseException(name, e);
		} catch (ProtocolException e) {
			throw new CommandStatusException(name, "invalid response", e);
		} catch (NetworkException e) {
			throw new CommandIoException(name, null, e);
		}
		// An error answer is the gateway refusing the call, not a failure of the exchange.
		if (response.isError()) throw new ErrorCodeException(name, response.getError());

		final Object value = response.getValue();
		if (value == null && operation.isRequired()) throw new CommandStatusException(name, "missing result", null);
		try {
			return operation.getDecoder().decode(value);
		} catch (TransportException | RuntimeException e) {
			throw new CommandStatusException(name, "failed to decode result", e);
		}
	}
}
