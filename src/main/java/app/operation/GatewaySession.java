package app.operation;

import app.exception2.SessionStateException;
import app.scan.executor.ScanSession;
import app.soldatix.SoldaTixSession;
import error3.CommandErrorException;
import error3.CommandStatusException;
import error3.ErrorCodeException;
import mapping.ModelMapper;
import sdk.reader.CommandError;
import sdk.reader.CommandException;
import session2.SmartCard;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * An open gateway session: its commands run one at a time on the session's own thread, and their
 * failures reach the caller as reader command errors.
 */
final class GatewaySession implements ScanSession {

	private final SoldaTixSession channel;

	private final SmartCard card;

	private final ModelMapper mapper;

	private final ExecutorService pool;

	GatewaySession(final SoldaTixSession channel, final SmartCard card, final ModelMapper mapper, final ExecutorService pool) {
		if (channel == null) throw new IllegalArgumentException("'null' argument");
		if (card == null) throw new IllegalArgumentException("'null' argument");
		if (mapper == null) throw new IllegalArgumentException("'null' argument");
		if (pool == null) throw new IllegalArgumentException("'null' argument");

		this.channel = channel;
		this.card = card;
		this.mapper = mapper;
		this.pool = pool;
	}

	@Override
	public final void stop() {
		channel.close();
	}

	@Override
	public final boolean isActive() {
		return channel.isOpen();
	}

	@Override
	public final void release() {
		pool.shutdown();
	}

	@Override
	public final SmartCard getConfig() {
		return card;
	}

	@Override
	public final ModelMapper getCallbacks() {
		return mapper;
	}

	@Override
	public final <R> R await(final Future<R> future) throws CommandException, InterruptedException {
		try {
			return future.get();
		} catch (ExecutionException e) {
			final Throwable cause = e.getCause();
			throw new CommandException(errorOf(cause), cause.getMessage(), cause);
		}
	}

	/**
	 * The gateway's own error codes go through the mapper, so a refused password stays tellable
	 * from other refusals.
	 */
	private CommandError errorOf(final Throwable cause) {
		if (cause instanceof ErrorCodeException) return mapper.mapProfile(((ErrorCodeException) cause).getErrorCode());
		if (cause instanceof SessionStateException) return CommandError.NOT_CONNECTED;
		if (cause instanceof CommandErrorException) return CommandError.CMD_INVALID_REQUEST;
		if (cause instanceof CommandStatusException) return CommandError.CMD_INVALID_RESPONSE;
		if (cause instanceof IOException) return CommandError.IO_GENERIC;
		return CommandError.INTERNAL_ERROR;
	}

	@Override
	public final <R> Future<R> submit(final Callable<R> operation) {
		return pool.submit(operation);
	}
}
