/*
 * Receives one response per getRequest call. The engine's channel is given the stored timeout as
 * its capacity and a timer of the same length is created. receiveWithRetries then reads and
 * verifies packets until one passes, the attempts run out or the timer expires, and setStatus sets
 * how many extra attempts follow a failed one.
 */
package channel3;

import app.protocol.Session;
import app.protocol2.FrameDecoder;

import app.channel.MessageChannel;

import codec.errors.ConfigurationException;
import codec.errors.FormatException;
import codec.errors.ParameterException;
import codec.errors.ValidationException;

import context.ContextEngine;

import lombok.SneakyThrows;

import protocol3.PacketListener;
import protocol3.PairedPacket;
import protocol3.SessionPacket;

import timing.Timeout;

public final class ResponseReceiver extends AbstractResponseHandler
        implements Session {

    protected final ContextEngine session;
    /**
     * Extra attempts after the first; 0 means a single receive attempt.
     */
    private int retries = 0;

    public ResponseReceiver(final ContextEngine engine,
            final FrameDecoder codec,
            final app.session.Session context) {
        super(codec, context);
        if (engine == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.session = engine;
    }

    @SneakyThrows
    private PairedPacket receiveWithRetries(
            final MessageChannel channel,
            final Timeout timer) {
        final PacketListener store = this.context.getStore();
        int maxTries = 1 + this.retries;
        PairedPacket payload = null;
        ParameterException exception = null;
        FormatException type = null;
        // only decoding and format failures are retried; the last one is rethrown
        for (int i = 1; i <= maxTries && !timer.isExpired(); i++) {
            try {
                SessionPacket encrypted = channel.receive();
                if (encrypted != null) {
                    payload = verifyResponse(encrypted, store);
                }
                break;
            } catch (ParameterException ex) {
                exception = ex;
                type = null;
            } catch (FormatException ex) {
                type = ex;
                exception = null;
            }
        }
        if (payload != null) {
            return payload;
        }
        if (exception != null) {
            throw exception;
        }
        if (type != null) {
            throw type;
        }
        throw new ConfigurationException("no response");
    }

    @Override
    public final PairedPacket getRequest() throws ValidationException {
        MessageChannel channel = this.session.getEngine();
        channel.setCapacity(this.timeout);
        return receiveWithRetries(channel, newTimeout(this.timeout));
    }
    
    @Override
    public final void setStatus(final int retries) {
        if (retries < 0) {
            throw new IllegalArgumentException("argument out of range (>=0)");
        }
        this.retries = retries;
    }

}
