/*
 * Base for senders that turn an outgoing PairedPacket into a SessionPacket through the shared
 * frame decoder's encode method.
 */
package channel3;

import app.protocol2.FrameDecoder;

import codec.errors.KeyDerivationException;

import error2.TransportException;

import protocol3.PairedPacket;
import protocol3.SessionPacket;

public abstract class FrameEncryptor {

    protected final FrameDecoder crypter;

    public FrameEncryptor(final FrameDecoder crypter) {
        if (crypter == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.crypter = crypter;
    }

    /**
     * Null input raises IllegalArgumentException, and a transport or runtime failure from encode
     * is reported as KeyDerivationException with the cause kept.
     */
    protected final SessionPacket encryptFrame(final PairedPacket frame)
            throws KeyDerivationException {
        if (frame == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // A header with the response bit set is a response frame and refused.
        if (frame.getHeader().isResponse()) {
            throw new IllegalArgumentException("got response frame");
        }
        try {
            return this.crypter.encode(frame);
        } catch (TransportException | RuntimeException ex) {
            throw new KeyDerivationException("failed to encrypt", ex);
        }
    }

}
