package lockstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import access.AccessPolicy;
import app.codec2.UserIdCodec;
import app.format.spi.Provider;
import app.gatt.GattResponse;
import app.protocol.factory.DefaultProtocolFactory;
import app.sbt.SbtProvider;
import app.sbt.SbtSession;
import app.service.ProtocolContext;
import codec.api.Codec;
import codec.bytes.ByteString;
import codec.values.CardProfile;
import codec.values.DigitString;
import codec.values.SmallCode;
import codec.values.UserId;
import codec7.TaggedBytes;
import mode.ModeCode;
import retry.RetryingSessionFactory;
import rpc.RpcClient;
import script.exception.ScriptException;
import transport.Endpoint;

import org.junit.Test;

/**
 * The stand-in lock's user table, driven by the SDK's own command clients, with the lock's
 * command bytes in place of the secure link.
 */
public class LockCommandsTest {

    private final ProtocolContext context = new DefaultProtocolFactory().createEncoder(new Object());
    private final Provider clients = new DefaultProtocolFactory().getDecoder(new RetryingSessionFactory());
    private final LockCommands lock = new LockCommands("MH0Z4010", 7,
            new AccessPolicy.AccessPolicyBuilder().setEnabled(true).build());

    private SbtSession link() {
        final Codec store = new RpcClient(new app.session3.Session(context, new Object())) {
            @Override
            protected ByteString sendFrame(ByteString frame, int timeout) {
                try {
                    return lock.answer(frame);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        return new SbtSession() {
            @Override public void open() {}
            @Override public void close() {}
            @Override public boolean isOpen() { return true; }
            @Override public Endpoint duplicate() { return this; }
            @Override public GattResponse getWriter() { return null; }
            @Override public SbtProvider getReader() { return null; }
            @Override public Codec getStore() { return store; }
            @Override public ProtocolContext getContext() { return context; }
        };
    }

    private static int refusal(ThrowingCall call) throws Exception {
        try {
            call.run();
        } catch (ScriptException e) {
            return e.getScript().getCode();
        }
        fail("the lock accepted");
        return 0;
    }

    private interface ThrowingCall {
        void run() throws Exception;
    }

    @Test
    public void usersAreStoredOpenedWithTheirPinRePinnedAndRemoved() throws Exception {
        final UserId id = new UserId.UserIdBuilder().setType(SmallCode.CODE_1)
                .setUuid(new codec.values.DigitCode(ByteString.wrap(new byte[16]))).build();
        final CardProfile user = new CardProfile.CardProfileBuilder().setUserId(id).setPin(DigitString.of("1234")).build();

        clients.openDocument(link()).append(user);
        assertTrue(lock.hasUser(id));
        assertEquals(user, clients.openDocument(link()).fetch(id));

        assertEquals(user, clients.openSession(link()).select(new ModeCode(1), id, DigitString.of("1234")));
        // 0x41: PIN mismatch
        assertEquals(0x41, refusal(() -> clients.openSession(link()).select(new ModeCode(1), id, DigitString.of("9999"))));

        // 0x41 again for a PIN change from the wrong PIN; the right one sets the new PIN
        assertEquals(0x41, refusal(() -> clients.openSession(link())
                .writeConfig(id, DigitString.of("0000"), DigitString.of("5678"))));
        clients.openSession(link()).writeConfig(id, DigitString.of("1234"), DigitString.of("5678"));
        assertEquals(DigitString.of("5678"), clients.openDocument(link()).fetch(id).getPin());

        // removed as the SDK erases users: in a batch of ids
        clients.openDocument(link()).addEntries(new TaggedBytes[] {(TaggedBytes) new UserIdCodec().encode(id)});
        assertFalse(lock.hasUser(id));
        // 0x07: no such entry
        assertEquals(0x07, refusal(() -> clients.openDocument(link()).fetch(id)));
    }

    @Test
    public void unknownCommandsAreUnsupported() throws Exception {
        // 0x03: command unsupported, for a command the stand-in does not serve
        final UserId id = new UserId.UserIdBuilder().setType(SmallCode.CODE_1)
                .setUuid(new codec.values.DigitCode(ByteString.wrap(new byte[16]))).build();
        assertEquals(0x03, refusal(() -> clients.openDocument(link()).transform(
                new CardProfile.CardProfileBuilder().setUserId(id).build())));
    }
}
