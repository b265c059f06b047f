package app.handshake;

import app.error3.SpecificServiceException;
import codec.bytes.ByteString;
import handshake.SessionHandshakeFrame;
import protocol.SecureChannel;
import protocol3.SequenceNumber;

/**
 * Stands in for the lock device's side of the session handshake: the lock answers the session
 * request with the same state machine the SDK uses, entering it at step 0 (the responder's first
 * step), which the public interface only reaches through beginHandshake on the initiator's side.
 */
public final class LockHandshake {

    private LockHandshake() {
    }

    /**
     * Answers the session request (the initiator's key and nonce) and names the new session; the
     * machine then expects the initiator's step 2, as processStep would have left it.
     */
    public static SessionHandshakeFrame answerRequest(SecureChannel channel, SequenceNumber session, ByteString request)
            throws SpecificServiceException {
        if (channel == null || session == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final HandshakeStateMachine machine = (HandshakeStateMachine) channel;
        final ByteString reply = machine.handleStep0(request);
        machine.sessionId = session;
        machine.step = 2;
        machine.timestamp = machine.random.now();
        return new SessionHandshakeFrame(session, 1, reply);
    }
}
