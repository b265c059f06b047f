/*
 * Sends requests. process encrypts the frame through the inherited encryptFrame, so a response
 * frame or an encoding failure stops it before anything is sent, then hands the SessionPacket to
 * the engine's channel.
 */
package channel3;

import app.protocol.Processor;
import app.protocol2.FrameDecoder;

import codec.errors.IoFailureException;
import codec.errors.KeyDerivationException;
import codec.errors.ValidationException;

import context.ContextEngine;

import protocol3.PairedPacket;
import protocol3.SessionPacket;

public final class RequestSender extends FrameEncryptor implements Processor {

    protected final ContextEngine engine;

    public RequestSender(final ContextEngine engine,
            final FrameDecoder crypter) {
        super(crypter);
        if (engine == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.engine = engine;
    }

    @Override
    public final SessionPacket process(final PairedPacket request)
            throws ValidationException, IoFailureException, KeyDerivationException {
        // The same encrypted packet passed to send is returned to the caller.
        SessionPacket encrypted = encryptFrame(request);
        this.engine.getEngine().send(encrypted);
        return encrypted;
    }

}
