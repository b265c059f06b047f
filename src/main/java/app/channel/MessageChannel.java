package app.channel;

import app.scan.queue.Channel;

import codec.errors.IoFailureException;
import codec.errors.KeyDerivationException;
import codec.errors.ParameterException;
import codec.errors.ValidationException;

import protocol3.SessionPacket;

/**
 * A Channel of SessionPacket with checked receive and send operations.
 */
public interface MessageChannel extends Channel<SessionPacket> {

    /**
     * Declares InterruptedException, so callers must handle an interrupted receive.
     */
    SessionPacket receive() throws InterruptedException, ValidationException, IoFailureException, ParameterException;

    /**
     * May fail with ValidationException, IoFailureException or KeyDerivationException.
     */
    void send(SessionPacket packet) throws ValidationException, IoFailureException, KeyDerivationException;

}
