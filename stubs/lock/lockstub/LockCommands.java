package lockstub;

import access.AccessPolicy;
import access.ConfigFlags;
import access.DeviceCode;
import access.FlagBits;
import access.MacAddress;
import app.device.DeviceInfo;
import app.device.StatusInfo;
import app.device.Uint16;
import app.spec.DescriptorRegistry;
import app.codec2.BcdCodec;
import app.codec2.RecordCodec;
import app.codec2.UserIdCodec;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;
import codec.encoding.SubTlvCodec;
import codec.encoding.TlvCodec;
import codec.values.BitFlags8;
import codec.values.CardProfile;
import codec.values.DigitCode;
import codec.values.DigitString;
import codec.values.TextValue;
import codec.values.UserId;
import codec7.TaggedBytes;
import descriptor.Binding;
import descriptor.SetDescriptors;
import message.Request;
import message.Response;
import records.DescriptionValue;
import schedule.ActivationConfig;
import settings2.Options;
import types.TypeId;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the lock device's command handling: each DATA payload is a command of the SDK's
 * command table, read with the table's own request codecs and answered from the state this lock
 * holds (device information, its user table), encoded by the table's response codecs. Commands
 * the stand-in does not know get the status the SDK reads as "command unsupported".
 */
public final class LockCommands implements LockSession.Commands {

    // command statuses as ResultCodeConverter maps them
    private static final int STATUS_UNSUPPORTED = 0x03;
    static final int STATUS_INDEX = 0x07;
    private static final int STATUS_PIN_MISMATCH = 0x41;

    /** A command the lock refuses with the given status. */
    static final class Refused extends Exception {
        final int status;

        Refused(int status) {
            this.status = status;
        }
    }

    /** One command: its request value in, its response value out. */
    interface Handler<I, O> {
        O answer(I request) throws Exception;
    }

    private final DescriptorRegistry table = new DescriptorRegistry();
    private final Map<TypeId, Binding<?, ?>> bindings = new HashMap<>();
    private final Map<TypeId, Handler<?, ?>> handlers = new HashMap<>();

    // lock state
    private final String firmware;
    private final int featureLevel;
    private final int maxPayloadSize;
    private long capabilities;
    private ConfigFlags userConfig;
    private DigitCode number;
    private MacAddress address;
    private final AccessPolicy systemState;
    private final BitFlags8 newUserOptions;
    private ActivationConfig newUserTimeProfile;
    private Options newUserVfuProfile;
    private final Map<UserId, CardProfile> users = new LinkedHashMap<>();
    private final LockUsers userList = new LockUsers(users);
    private final LockFirmware firmwareStore = new LockFirmware();
    private final LockConfig config = new LockConfig();

    public LockCommands(String firmware, int featureLevel, AccessPolicy systemState) {
        this.firmware = firmware;
        this.featureLevel = featureLevel;
        this.maxPayloadSize = 240;
        this.capabilities = 0L;
        this.systemState = systemState;
        this.newUserOptions = new BitFlags8.Builder().withBit0(true).build();

        on(table.getDescriptors().getValueBinding(), asked -> (TaggedBytes[]) new TlvCodec().encode(
                deviceInfo((StatusInfo) new SubTlvCodec().decode(asked))));
        // the ping: an empty command the lock answers while it is there
        on(table.getDescriptorSet().getOrderBinding(), none -> null);

        // the user table
        on(table.getDescriptorSet().getCellBinding(), record -> {
            final CardProfile user = new RecordCodec().decode(record);
            users.put(user.getUserId(), user);
            return null;
        });
        on(table.getDescriptorSet().getZoneBinding(), id -> new RecordCodec().encode(user(userId(id))));
        // opening: mode, user and PIN in; the user's record out when the PIN matches
        on(table.getDescriptorSet().getBoundsBinding(), fields -> {
            final CardProfile user = user(userId(fields[1]));
            final DigitString pin = (DigitString) new BcdCodec().decode(fields[2].getBytes().toArray());
            if (user.getPin() != null && !user.getPin().equals(pin)) {
                throw new Refused(STATUS_PIN_MISMATCH);
            }
            return new RecordCodec().encode(user);
        });
        // opening from feature level FIVE on: uuid, mode and PIN in; the user's name out when the PIN matches
        on(table.getDescriptorSet().getVersionBinding(), asked -> {
            final CardProfile user = users.values().stream().filter(u -> u.getUserId().getUuid().equals(asked.code))
                    .findFirst().orElseThrow(() -> new Refused(STATUS_INDEX));
            if (user.getPin() != null && !user.getPin().equals(asked.pin)) {
                throw new Refused(STATUS_PIN_MISMATCH);
            }
            return new DescriptionValue(new DeviceCode(firmware),
                    user.hasSignature() ? user.getSignature() : TextValue.fromString(""));
        });
        // a user's PIN change: user, old PIN, new PIN
        on(table.getDescriptorSet().getRankBinding(), fields -> {
            final CardProfile user = user(userId(fields[0]));
            final BcdCodec digits = new BcdCodec();
            if (user.getPin() != null && !user.getPin().equals(digits.decode(fields[1].getBytes().toArray()))) {
                throw new Refused(STATUS_PIN_MISMATCH);
            }
            withUser(new CardProfile.CardProfileBuilder(user)
                    .setPin((DigitString) digits.decode(fields[2].getBytes().toArray())).build());
            return null;
        });
        userList.serve(this, table.getDescriptorSet());
        firmwareStore.serve(this, table.getDescriptors(), table.getDescriptorSet());
        config.serve(this, table.getDescriptorSet());
    }

    <I, O> void on(Binding<I, O> binding, Handler<I, O> handler) {
        bindings.put(binding.getUnit(), binding);
        handlers.put(binding.getUnit(), handler);
    }

    @SuppressWarnings("unchecked")
    <I, O> Handler<I, O> handler(Binding<I, O> binding) {
        return (Handler<I, O>) handlers.get(binding.getUnit());
    }

    /** The lock's firmware download: its battery, the images it received. */
    public final LockFirmware getFirmwareStore() {
        return firmwareStore;
    }

    /** The lock's configuration parameters. */
    public final LockConfig getConfig() {
        return config;
    }

    final Map<UserId, CardProfile> users() {
        return users;
    }

    final SetDescriptors table() {
        return table.getDescriptorSet();
    }

    /** The lock's own number and Bluetooth address, as its device information reports them. */
    public final LockCommands withIdentity(DigitCode number, MacAddress address) {
        this.number = number;
        this.address = address;
        return this;
    }

    /** The lock's configuration flags (its generation among them), as its device information reports them. */
    public final LockCommands withUserConfig(ConfigFlags userConfig) {
        this.userConfig = userConfig;
        return this;
    }

    /** The lock's capability bits, as its device information reports them. */
    public final LockCommands withCapabilities(long capabilities) {
        this.capabilities = capabilities;
        return this;
    }

    /** The time and validity profiles the lock gives new users; without them it reports none. */
    public final LockCommands withNewUserProfiles(ActivationConfig timeProfile, Options vfuProfile) {
        this.newUserTimeProfile = timeProfile;
        this.newUserVfuProfile = vfuProfile;
        return this;
    }

    /** A fingerprint user enrolled on the lock's own sensor, which the lock then reports. */
    public final LockCommands enrolledAtLock(CardProfile user) {
        userList.enrolledAtLock(user);
        return this;
    }

    /** A finger on the lock's sensor during an enrollment: the capture's status and quality. */
    public final LockCommands captured(int status, int quality) {
        userList.captured(status, quality);
        return this;
    }

    /** Users already in the lock, for tests that start from a populated lock. */
    public final LockCommands withUser(CardProfile user) {
        users.put(user.getUserId(), user);
        return this;
    }

    public final boolean hasUser(UserId id) {
        return users.containsKey(id);
    }

    private static UserId userId(TaggedBytes field) throws Exception {
        return (UserId) new UserIdCodec().decode(field);
    }

    private CardProfile user(UserId id) throws Refused {
        final CardProfile user = users.get(id);
        if (user == null) {
            throw new Refused(STATUS_INDEX);
        }
        return user;
    }

    @Override
    public final ByteString answer(ByteString command) throws Exception {
        final Request request = request(command);
        final TypeId type = request.getType();
        final Binding<?, ?> binding = bindings.get(type);
        Response response;
        try {
            response = (binding == null)
                    ? new Response(type, STATUS_UNSUPPORTED, ByteString.EMPTY2)
                    : new Response(type, Response.STATUS_OK, ByteString.wrap(answer(binding, handlers.get(type), request)));
        } catch (Refused e) {
            response = new Response(type, e.status, ByteString.EMPTY2);
        }
        return response(response);
    }

    /** Reads a request as message/RequestCodec lays it out: type code, then the input bytes. */
    public static Request request(ByteSequence command) {
        return new Request(new TypeId(command.get(0) & 0xFF), ByteString.wrap(command.slice(1, command.length() - 1)));
    }

    /** Lays a response out as message/ResponseCodec reads it: type code, status (big-endian), output bytes. */
    public static ByteString response(Response response) {
        final byte[] data = new byte[3 + response.getPayload().length()];
        data[0] = (byte) response.getType().getValue();
        data[1] = (byte) (response.getStatus() >> 8);
        data[2] = (byte) response.getStatus();
        response.getPayload().copyTo(data, 3);
        return ByteString.wrap(data);
    }

    @SuppressWarnings("unchecked")
    private static <I, O> byte[] answer(Binding<I, O> binding, Handler<?, ?> handler, Request request) throws Exception {
        return binding.getOutput().encode(((Handler<I, O>) handler).answer(binding.getInput().read(request.getPayload())));
    }

    /** The lock speaks the lower of the asked and its own feature level. */
    private DeviceInfo deviceInfo(StatusInfo asked) {
        final int level = asked.hasFeatureLevel()
                ? Math.min(asked.getFeatureLevel().getValue(), featureLevel) : featureLevel;
        return new DeviceInfo.DeviceInfoBuilder()
                .withMaxPayloadSize(maxPayloadSize)
                .withFirmwareInfo(new DeviceCode(firmware))
                .withNewUserDefaultOptions(newUserOptions)
                .withSettings(newUserTimeProfile)
                .withKeyInfo(newUserVfuProfile)
                .withLicenseInfo(number)
                .withKeyboardInfo(address)
                .withDeviceCapabilities(new FlagBits(capabilities))
                .withSystemState(systemState)
                .withUserConfig(userConfig)
                .withFeatureLevel(new Uint16(level))
                .build();
    }
}
