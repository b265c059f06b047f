/*
 * Checks and decodes response frames for a session. The CommandSink callbacks record the expected
 * response type, sequence number, transaction ID and a positive timeout in mutable fields.
 * verifyResponse compares each received packet's header info against whichever of these are set.
 * An error-type frame becomes a PointException carrying the decoded ChannelId; any other frame is
 * decoded with the frame decoder. Subclasses read the timeout and get timers through newTimeout,
 * so the callbacks should run before receiving.
 */
package channel3;

import app.codec9.ByteDecoder;
import app.codec9.Decoder;
import app.error3.DefaultServiceException;
import app.protocol.CommandSink;
import app.protocol2.FrameDecoder;
import app.session.Session;

import codec.error.CodecMessageException;
import codec.errors.FormatException;
import codec.errors.IoFailureException;
import codec.errors.ParameterException;
import codec.errors.PointException;

import error2.TransportException;

import protocol.ProtocolSession;
import protocol3.ChannelId;
import protocol3.MessageType;
import protocol3.PacketListener;
import protocol3.PairedPacket;
import protocol3.SegmentInfo;
import protocol3.SequenceNumber;
import protocol3.SessionPacket;
import protocol3.TransactionId;

import timing.Timeout;

public abstract class AbstractResponseHandler implements CommandSink {

    /**
     * Timeout in milliseconds. It stays 0 until onCode stores a positive value, and
     * ResponseReceiver uses it for the channel capacity and the receive timer.
     */
    protected int timeout = 0;
    /**
     * This field and the two below start as null, and verifyResponse skips each check whose field
     * is still null.
     */
    protected SequenceNumber sessionId = null;
    protected TransactionId taNumber = null;
    protected MessageType type = null;
    protected final Session context;
    protected final FrameDecoder codec;

    public AbstractResponseHandler(
            final FrameDecoder codec,
            final Session context) {
        if (context == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (codec == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.context = context;
        this.codec = codec;
    }

    /**
     * Decodes an error frame in two steps: the session config's cipher decodes the packet into a
     * PairedPacket, then the session state reader parses that frame's payload bytes as a
     * ChannelId. Failure to get the cipher becomes IoFailureException; any runtime or transport
     * failure while decoding, including a failed cast, becomes ParameterException naming the
     * packet info.
     */
    private ChannelId decodeError(final SessionPacket packet)
            throws IoFailureException, ParameterException {
        if (packet == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        ProtocolSession prot = this.context.getConfig().getConfig();
        ByteDecoder reader = this.context.getState();
        Decoder decoder;
        try {
            decoder = prot.getCipher();
        } catch (DefaultServiceException ex) {
            throw new IoFailureException(ex);
        }
        try {
            PairedPacket frame = (PairedPacket) decoder.decode(packet);
            return (ChannelId) reader.read(frame.getPayload().getData());
        } catch (RuntimeException | TransportException ex) {
            throw new ParameterException("failed to decode error frame: " + packet.getInfo(), ex);
        }
    }

    @Override
    public final void onResponse(final MessageType type) {
        this.type = type;
    }

    @Override
    public final void onCode(final int time) {
        // Zero and negative values are refused, so once this has run the timeout is at least 1 ms.
        if (time <= 0) {
            throw new IllegalArgumentException("argument out of range (>0)");
        }
        this.timeout = time;
    }
    
    @Override
    public final void onFrame(final TransactionId transaction) {
        this.taNumber = transaction;
    }

    @Override
    public final void onFault(final SequenceNumber sequence) {
        this.sessionId = sequence;
    }

    protected final Timeout newTimeout(final long millis) {
        return this.context.getLogger().create(millis);
    }

    protected final PairedPacket verifyResponse(final SessionPacket packet,
            final PacketListener listener)
            throws FormatException, IoFailureException, PointException, ParameterException {
        if (listener == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        if (packet == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        // The listener sees every packet before any header check, and a listener failure of either
        // kind is reported as a malformed frame.
        try {
            listener.onFrame(packet);
        } catch (CodecMessageException | RuntimeException ex) {
            throw new FormatException("invalid response frame", ex);
        }
        SegmentInfo fields = packet.getInfo();
        SequenceNumber base = this.sessionId;
        // The sequence and transaction checks run before the error check, so an error frame
        // carrying another sequence or transaction is reported as unexpected and is not decoded.
        if (base != null) {
            if (!base.equals(fields.getSequence())) {
                throw new FormatException("unexpected session ID: " + fields);
            }
        }
        TransactionId id = this.taNumber;
        if (id != null) {
            if (!id.equals(fields.getTransaction())) {
                throw new FormatException("unexpected TA number - exp: "
                        + this.taNumber
                        + "; got: " + fields);
            }
        }
        // Error frames are handled before the expected-type check, so an ERROR reply raises
        // PointException even when another type was expected.
        if (MessageType.ERROR.equals(fields.getMessageType())) {
            ChannelId error = decodeError(packet);
            throw new PointException(error);
        }
        MessageType kind = this.type;
        if (kind != null) {
            if (!kind.equals(fields.getMessageType())) {
                throw new FormatException("unexpected type: " + fields);
            }
        }
        // Only a packet that passed every check reaches the codec, and transport failures here
        // become ParameterException.
        try {
            return this.codec.decode(packet);
        } catch (TransportException ex) {
            throw new ParameterException("failed to decode: " + fields, ex);
        }
    }

}
