package app.channel;

import codec.errors.IoFailureException;
import codec.errors.KeyDerivationException;
import codec.errors.ParameterException;
import codec.errors.ValidationException;

import protocol3.SessionPacket;

/**
 * A channel of SessionPacket with checked receive and send operations. Not a queue Channel: its
 * operations fail with codec errors, not with queue errors.
 */
public interface MessageChannel {

    /**
     * Declares InterruptedException, so callers must handle an interrupted receive.
     */
    SessionPacket receive() throws InterruptedException, ValidationException, IoFailureException, ParameterException;

    /**
     * May fail with ValidationException, IoFailureException or KeyDerivationException.
     */
    void send(SessionPacket packet) throws ValidationException, IoFailureException, KeyDerivationException;

    void setCapacity(int capacity);

}
