package app.handshake.channel;

import app.channel.MessageChannel;
import app.io.IOFailure;
import app.protocol2.SessionListener;
import app.zones.ZoneListener;
import codec.bytes.ByteString;
import codec.errors.IoFailureException;
import codec.errors.KeyDerivationException;
import codec.errors.ParameterException;
import codec.errors.ValidationException;
import error2.TransportException;
import protocol3.SessionPacket;

import java.io.IOException;

/**
 * Packet-based channel implementation. Provides a message-based interface, on
 * top of a stream of a connection.
 */
public final class HandshakeChannel implements MessageChannel {

    private final SessionListener codec;
    private final ZoneListener stream;

    public HandshakeChannel(SessionListener codec, ZoneListener stream) {
        if (codec == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        
        if (stream == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        
        this.codec  = codec;
        this.stream = stream;
    }


    

    //
    // MessageChannel INTERFACE
    //

    /**
     * Retrieves the next packet. Packets are decoded using the codec
     * passed to the constructor.
     *
     * @return     packet received on connection or {@code null} if
     *             no data was read
     *
     * @throws InterruptedException if the handling thread was interrupted
     * @throws ValidationException if the underlying connection is broken
     * @throws IoFailureException if reading failed
     * @throws ParameterException if decoding the packet failed
     */
    @Override
    public final SessionPacket receive() throws InterruptedException, ValidationException, IoFailureException, ParameterException {
        try {
            ByteString chunk = stream.take();
            
            // A null or zero-length read returns null without calling the codec, so callers must
            // treat null as "nothing read" rather than as a packet.
            return ((chunk != null) && (chunk.length() != 0)) ? codec.read(chunk) : null;
        }
        catch (TransportException exc) {
            // Codec and transport failures while receiving become ParameterException; the same
            // failure in send() becomes KeyDerivationException.
            throw new ParameterException(exc);
        }
        catch (IOFailure exc) {
            // If IOFailure extends IOException, this catch has to stay ahead of the IOException
            // one; otherwise the compiler rejects the order.
            throw new ValidationException("broken pipe", exc);
        }
        catch (IOException exc) {
            throw new IoFailureException(exc);
        }
        catch (RuntimeException exc) {
            // Unchecked failures from the stream or codec are wrapped, so callers only ever see
            // the declared checked exceptions.
            throw new IoFailureException(new IOException("internal error", exc));
        }
    }

    
    /**
     * Sends the argument packet to the remote host. Packets are encoded
     * using the codec passed to the constructor.
     *
     * @param packet      packet to send
     *
     * @throws ValidationException if the underlying connection is broken
     * @throws IoFailureException if writing failed
     * @throws KeyDerivationException if encoding the packet failed
     * @throws IllegalArgumentException if argument is {@code null}
     */
    @Override
    public final void send(SessionPacket packet) throws ValidationException, IoFailureException, KeyDerivationException {
        if (packet == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        try {
            ByteString chunk = ByteString.wrap(codec.encode(packet));

            stream.offer(chunk);
        }
        catch (TransportException exc) {
            // This mapping differs from receive() on purpose, so callers can tell which direction
            // failed.
            throw new KeyDerivationException(exc);
        }
        catch (IOFailure exc) {
            throw new ValidationException("broken pipe", exc);
        }
        catch (IOException exc) {
            throw new IoFailureException(exc);
        }
        catch (RuntimeException exc) {
            throw new IoFailureException(new IOException("internal error", exc));
        }
    }

    /**
     * Sets the capacity of the underlying stream.
     */
    @Override
    public final void setCapacity(int capacity) {
        // No range check happens here; whatever the stream does with the value applies.
        stream.setCapacity(capacity);
    }
}
