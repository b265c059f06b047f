package lockstub;

import access.AccessPolicy;
import access.DeviceCode;
import access.FlagBits;
import app.device.DeviceInfo;
import app.device.StatusInfo;
import app.device.Uint16;
import app.spec.DescriptorRegistry;
import codec.bytes.ByteString;
import codec.encoding.SubTlvCodec;
import codec.encoding.TlvCodec;
import codec.values.BitFlags8;
import codec7.TaggedBytes;
import descriptor.Binding;
import message.Request;
import message.RequestCodec;
import message.Response;
import message.ResponseCodec;
import types.TypeId;

/**
 * Stands in for the lock device's command handling: each DATA payload is a command of the SDK's
 * command table, read with the table's own request codecs and answered from the state this lock
 * holds, encoded by the table's response codecs. Commands the stand-in does not know get the
 * status the SDK reads as "command unsupported".
 */
public final class LockCommands implements LockSession.Commands {

    /** The command status ResultCodeConverter maps to CMD_UNSUPPORTED. */
    private static final int STATUS_UNSUPPORTED = 0x03;

    private final DescriptorRegistry table = new DescriptorRegistry();

    // lock state
    private final String firmware;
    private final int featureLevel;
    private final int maxPayloadSize;
    private final long capabilities;
    private final AccessPolicy systemState;
    private final BitFlags8 newUserOptions;

    public LockCommands(String firmware, int featureLevel, AccessPolicy systemState) {
        this.firmware = firmware;
        this.featureLevel = featureLevel;
        this.maxPayloadSize = 240;
        this.capabilities = 0L;
        this.systemState = systemState;
        this.newUserOptions = new BitFlags8.Builder().withBit0(true).build();
    }

    @Override
    public final ByteString answer(ByteString command) throws Exception {
        final Request request = new RequestCodec().read(command);
        final TypeId type = request.getType();
        final Binding<TaggedBytes[], TaggedBytes[]> info = table.getDescriptors().getValueBinding();
        final Response response;
        if (info.getUnit().equals(type)) {
            final StatusInfo asked = (StatusInfo) new SubTlvCodec().decode(info.getInput().read(request.getPayload()));
            response = new Response(type, Response.STATUS_OK,
                    ByteString.wrap(info.getOutput().encode((TaggedBytes[]) new TlvCodec().encode(deviceInfo(asked)))));
        } else {
            response = new Response(type, STATUS_UNSUPPORTED, ByteString.EMPTY2);
        }
        return ByteString.wrap(new ResponseCodec().encode(response));
    }

    /** The lock speaks the lower of the asked and its own feature level. */
    private DeviceInfo deviceInfo(StatusInfo asked) {
        final int level = asked.hasFeatureLevel()
                ? Math.min(asked.getFeatureLevel().getValue(), featureLevel) : featureLevel;
        return new DeviceInfo.DeviceInfoBuilder()
                .withMaxPayloadSize(maxPayloadSize)
                .withFirmwareInfo(new DeviceCode(firmware))
                .withNewUserDefaultOptions(newUserOptions)
                .withDeviceCapabilities(new FlagBits(capabilities))
                .withSystemState(systemState)
                .withFeatureLevel(new Uint16(level))
                .build();
    }
}
