package handshake;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import codec.bytes.ByteString;
import protocol3.Envelope;
import protocol3.MessageType;
import protocol3.PairedPacket;
import protocol3.SequenceNumber;

/**
 * Session Handshake Frame
 */
public final class SessionHandshakeFrame extends ReflectiveBase {

    protected final SequenceNumber version;
    protected final int sessionNumber;
    protected final ByteString ephemeralKey;

    /**
     * Instantiate a frame with session key
     *
     * @param version protocol version
     * @param sessionNumber session number
     * @param ephemeralKey session key raw bytes
     */
    public SessionHandshakeFrame (
        SequenceNumber version,
        int sessionNumber,
        ByteString ephemeralKey
    ) {
        // All three arguments are validated before any field is assigned, so a constructed frame
        // never holds null.
        if (version == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // The session number must fall within the range 1 to 4 that checkRange enforces.
        // isInitiator then treats odd values as the initiator, so 1 initiates and 2 responds.
        Preconditions.checkRange(sessionNumber, 1, 4);

        if (ephemeralKey == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        this.version = version;
        this.sessionNumber = sessionNumber;
        this.ephemeralKey = ephemeralKey;
    }

    /**
     * Shortcut factory.
     *
     * @param packet generic frame
     * @return shortcut
     * @throws IllegalArgumentException if any invalid argument encountered
     */
    public static SessionHandshakeFrame fromFrame(PairedPacket packet) {

        if (packet == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Any RuntimeException from the header, transaction or payload accessors is rewrapped as
        // IllegalArgumentException with the cause kept. This includes the type mismatch and
        // constructor checks, so callers see a single exception type.
        try {
            Envelope header = packet.getHeader();

            // type mismatch
            if (!MessageType.SESSION_HANDSHAKE.equals(header.getType())) {
                // Thrown inside the try, so this becomes the cause of the outer "invalid SHS
                // frame" exception.
                throw new IllegalArgumentException("frame type mismatch");
            }

            return new SessionHandshakeFrame(
                header.getSequence(),
                header.getTransaction().getValue(),
                packet.getPayload().getData()
            );
        } catch (RuntimeException err) {
            throw new IllegalArgumentException("invalid SHS frame", err);
        }
    }

    /**
     * Retrieve session key raw bytes
     *
     * @return key bytes
     */
    public final ByteString getEphemeralKey() {
        return ephemeralKey;
    }

    /**
     * Retrieve session number
     *
     * @return session
     */
    public final int getSessionNumber() {
        return sessionNumber;
    }

    /**
     * Check whether current instance is intended to initiate the
     * handhsake or counteract an initiator. Odd numbers are reserved for
     * initiator.
     *
     * @return {@code true} if current instance initiates the handshake,
     *  {@code false} otherwise.
     */
    public final boolean isInitiator() {
        // For example, 3 % 2 is 1, which gives true; 2 or 4 give false.
        return (sessionNumber % 2) != 0;
    }

    public final SequenceNumber getVersion() {
        return version;
    }
}
