/*
 * Performs one request/response exchange over a ZoneListener channel. It offers the outgoing
 * bytes, sets the channel's capacity from the timeout plus the block size, and then takes the
 * reply. Failures are mapped onto the exchange's exception types, and a missing or empty reply is
 * reported as a protocol failure.
 */
package channel4;

import app.exception.CryptoRuntimeException;
import app.exception.ProtocolFailureException;
import app.exception.SecureIoException;
import app.exception.TransportIoException;

import app.io.TimeoutException;

import app.transport.AbstractExchange;

import app.zones.ZoneListener;

import codec.bytes.ByteString;

import java.io.IOException;

import transport2.TransportProvider;

public final class RecordReader extends AbstractExchange {
    protected final ZoneListener channel;

    protected final int blockSize;

    public RecordReader(TransportProvider provider, ZoneListener channel, int blockSize) {
        super(provider);
        if (channel == null)
            throw new IllegalArgumentException("'null' argument");
        if (blockSize <= 0)
            throw new IllegalArgumentException("argument out of range (>0)");
        this.channel = channel;
        this.blockSize = blockSize;
    }

    @Override
    protected final ByteString transceive(ByteString data, int timeout) throws InterruptedException, SecureIoException, CryptoRuntimeException {
        if (data == null)
            throw new IllegalArgumentException("'null' argument");
        if (timeout < 0)
            throw new IllegalArgumentException("argument out of range (>=0)");

        final ByteString result;
        try {
            channel.offer(data);
            // Capacity is the timeout plus blockSize; for example, timeout 500 and blockSize 64
            // give 564. It is set after the offer and before the take.
            channel.setCapacity(timeout + blockSize);
            result = channel.take();
        } catch (TimeoutException e) {
            throw new CryptoRuntimeException(e);
        } catch (IOException e) {
            throw new TransportIoException(e);
        } catch (RuntimeException e) {
            throw new SecureIoException("internal error", e);
        }

        // A null reply and a zero-length reply are treated alike.
        final boolean isEmpty = result == null || result.length() == 0;
        if (isEmpty)
            throw new ProtocolFailureException();
        return result;
    }
}
