package retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import access.AccessPolicy;
import access.DeviceCode;
import access.FlagBits;
import app.device.DeviceInfo;
import app.device.StatusInfo;
import app.device.Uint16;
import app.format.spi.Provider;
import app.gatt.GattResponse;
import app.protocol.factory.DefaultProtocolFactory;
import app.sbt.SbtProvider;
import app.sbt.SbtSession;
import app.service.ProtocolContext;
import app.spec.FullCommandTable;
import codec.api.Codec;
import codec.bytes.ByteString;
import codec.encoding.SubTlvCodec;
import codec.encoding.TlvCodec;
import codec.values.BitFlags8;
import codec.values.DigitString;
import codec.values.SmallCode;
import codec.values.UserId;
import codec7.TaggedBytes;
import message.Request;
import message.RequestCodec;
import message.Response;
import message.ResponseCodec;
import mode.ModeCode;
import rpc.RpcClient;
import script.exception.ScriptException;
import transport.Endpoint;

/**
 * Each spi call leaves as one request through the session's codec, built by the context's own
 * message codecs, and the answer comes back through the same binding.
 */
public class ClientFactoryTest {

    private final ProtocolContext context = new DefaultProtocolFactory().createEncoder(new Object());
    private final Provider provider = new DefaultProtocolFactory().getDecoder(new RetryingSessionFactory());

    private interface Answer {
        Response answer(Request request) throws Exception;
    }

    private SbtSession session(Answer lock) {
        final Codec store = new RpcClient(new app.session3.Session(context, new Object())) {
            @Override
            protected ByteString sendFrame(ByteString frame, int timeout) {
                try {
                    return ByteString.wrap(new ResponseCodec().encode(lock.answer(new RequestCodec().read(frame))));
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

    @Test
    public void scanIsOneRequestOfTheValueBinding() throws Exception {
        DeviceInfo info = new DeviceInfo.DeviceInfoBuilder().withMaxPayloadSize(200)
                .withFirmwareInfo(new DeviceCode("MH0Z5001")).withFeatureLevel(new Uint16(7))
                .withDeviceCapabilities(new FlagBits(0)).withNewUserDefaultOptions(new BitFlags8.Builder().build())
                .withSystemState(new AccessPolicy.AccessPolicyBuilder().setKind(new access.Uint8Value(1)).build()).build();
        StatusInfo status = new StatusInfo.StatusInfoBuilder().withFeatureLevel(new Uint16(7)).build();
        int[] requests = {0};

        DeviceInfo answer = provider.openScanner(session(request -> {
            requests[0]++;
            assertEquals(new FullCommandTable().getValueBinding().getUnit(), request.getType());
            TaggedBytes[] input = new FullCommandTable().getValueBinding().getInput().read(request.getPayload());
            assertEquals(status, new SubTlvCodec().decode(input));
            byte[] output = new FullCommandTable().getValueBinding().getOutput().encode((TaggedBytes[]) new TlvCodec().encode(info));
            return new Response(request.getType(), Response.STATUS_OK, ByteString.wrap(output));
        })).scan(status);

        assertEquals(1, requests[0]);
        assertEquals(info, answer);
    }

    @Test
    public void refusedSelectCarriesTheLocksStatus() throws Exception {
        UserId user = new UserId.UserIdBuilder().setType(SmallCode.CODE_1)
                .setUuid(new codec.values.DigitCode(ByteString.wrap(new byte[16]))).build();
        try {
            provider.openSession(session(request -> new Response(request.getType(), 0x57, ByteString.EMPTY2)))
                    .select(new ModeCode(1), user, DigitString.of("1234"));
            fail();
        } catch (ScriptException e) {
            assertEquals(0x57, e.getScript().getCode());
        }
    }
}
