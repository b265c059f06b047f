package lockstub;

import app.error3.DetailedServiceException;
import app.handshake.LockHandshake;
import app.handshake2.AgreementProtocol;
import app.handshake2.KeyMapBuilder;
import app.protocol2.FrameDecoder;
import app.protocol2.SessionContext;
import codec.bytes.ByteString;
import handshake.PayloadFrame;
import handshake.SessionHandshakeFrame;
import keys.PeerKeys;
import protocol.ProtocolFactory;
import protocol.ProtocolSession;
import protocol.SecureChannel;
import protocol3.ChannelId;
import protocol3.ChannelIds;
import protocol3.Envelope;
import protocol3.MessageType;
import protocol3.PairedPacket;
import protocol3.SequenceNumber;
import protocol3.SessionPacket;
import protocol3.TransactionId;
import service.context.ServiceContext;

import java.security.KeyPair;

import javax.crypto.SecretKey;

/**
 * Stands in for the lock device's secure channel: it reads each segment the SDK sends and answers
 * it in the responder's role, built from the same classes the SDK uses (segment codec, cipher
 * suite, key map, handshake state machines). Session request and handshake travel under the
 * commissioning keys, data and session end under the keys the handshake derived.
 */
public final class LockSession {

    /** Answers the plain command bytes of one DATA segment. */
    public interface Commands {
        ByteString answer(ByteString command) throws Exception;
    }

    private final SessionContext frames;
    private final ServiceContext base;
    private final Commands commands;

    private ProtocolFactory suite = null;
    private SecureChannel handshake = null;
    private ProtocolSession session = null;
    private int lastSessionId = 0;

    public LockSession(SecretKey payloadKey, SecretKey signatureKey, KeyPair lockKeys, PeerKeys ids, Commands commands)
            throws Exception {
        if (commands == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        final AgreementProtocol protocol = new AgreementProtocol(
                KeyMapBuilder.buildKeyMap(payloadKey, signatureKey, lockKeys), ids);
        this.frames = protocol.getConfig();
        this.base = protocol.createDecoder(this.frames).create();
        this.commands = commands;
    }

    public final boolean isOpen() {
        return session != null;
    }

    /** A new link: whatever session the old one carried is gone. */
    public final void restart() {
        session = null;
        handshake = null;
    }

    /**
     * Answers one segment (without SLIP framing); returns null where the lock stays silent.
     */
    public final ByteString answer(ByteString segment) throws Exception {
        final SessionPacket packet = frames.getHandler().read(segment);
        final Envelope header = packet.getInfo().getFrame();
        final FrameDecoder commissioning = base.getConfig().getCipher();
        switch (header.getType()) {
            case SESSION_REQUEST: {
                final PairedPacket in = commissioning.decode(packet);
                final PayloadFrame hello = base.getKeys().decode(in.getPayload().getData().toArray());
                // a new request drops whatever session was open
                session = null;
                suite = base.getStore().getProvider(hello.getType());
                handshake = suite.createChannel();
                final SequenceNumber id = new SequenceNumber(lastSessionId = (lastSessionId % 0xFFFE) + 1);
                final SessionHandshakeFrame reply;
                try {
                    reply = LockHandshake.answerRequest(handshake, id, hello.getPayload());
                } catch (DetailedServiceException e) {
                    return error(header, ChannelIds.CHANNEL_8);
                }
                return reply(base.getConfig(), MessageType.SESSION_HANDSHAKE, id,
                        new TransactionId(reply.getSessionNumber()), reply.getEphemeralKey());
            }
            case SESSION_HANDSHAKE: {
                if (handshake == null) {
                    return error(header, ChannelIds.CHANNEL_1);
                }
                final SessionHandshakeFrame step = SessionHandshakeFrame.fromFrame(commissioning.decode(packet));
                final SessionHandshakeFrame next;
                try {
                    next = handshake.processStep(step);
                } catch (DetailedServiceException e) {
                    handshake.reset();
                    return error(header, ChannelIds.CHANNEL_8);
                }
                final ByteString out = reply(base.getConfig(), MessageType.SESSION_HANDSHAKE, step.getVersion(),
                        new TransactionId(next.getSessionNumber()), next.getEphemeralKey());
                if (handshake.isComplete()) {
                    session = suite.createResult(handshake.finish());
                    handshake.reset();
                    handshake = null;
                }
                return out;
            }
            case DATA: {
                if (session == null || !session.getSessionId().equals(header.getSequence())) {
                    return error(header, ChannelIds.CHANNEL_1);
                }
                final PairedPacket in = session.getCipher().decode(packet);
                final ByteString answer = commands.answer(in.getPayload().getData());
                return reply(session, MessageType.DATA, header.getSequence(), header.getTransaction(), answer);
            }
            case SESSION_FIN: {
                if (session == null || !session.getSessionId().equals(header.getSequence())) {
                    return error(header, ChannelIds.CHANNEL_1);
                }
                session.getCipher().decode(packet);
                final ByteString out = reply(session, MessageType.SESSION_FIN, header.getSequence(),
                        header.getTransaction(), ByteString.EMPTY2);
                session.invalidate();
                session = null;
                return out;
            }
            default:
                return null;
        }
    }

    /**
     * The builder of the given session frames the payload (salt and pad); the lock's frames only
     * differ from the SDK's by the response bit.
     */
    private ByteString reply(ProtocolSession keys, MessageType type, SequenceNumber seq, TransactionId ta, ByteString data)
            throws Exception {
        final PairedPacket plain = keys.getStreamState().createData(seq, ta, data);
        final PairedPacket answer = new PairedPacket(new Envelope(true, type, seq, ta), plain.getPayload());
        return ByteString.wrap(frames.getHandler().encode(keys.getCipher().encode(answer)));
    }

    /** Errors travel under the commissioning keys, since the SDK may hold no session keys yet. */
    private ByteString error(Envelope request, ChannelId code) throws Exception {
        return reply(base.getConfig(), MessageType.ERROR, request.getSequence(), request.getTransaction(),
                ByteString.wrap(frames.getInfo().encode(code)));
    }
}
