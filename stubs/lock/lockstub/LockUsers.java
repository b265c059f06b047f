package lockstub;

import app.codec.tlv.GroupCodec;
import app.codec.tlv.InfoListCodec;
import app.codec.tlv.ItemCodec;
import app.codec.tlv.TypeCodec;
import app.codec2.ByteValueCodec;
import app.codec2.EntryListCodec;
import app.codec2.IntTagCodec;
import app.codec2.RecordCodec;
import app.codec2.UserIdCodec;
import app.convert2.TypeConverter;
import app.lock.model.AuthMethod;
import app.protocol.template.DataBlock;
import app.protocol.template.Envelope;
import app.protocol.template.Quality;
import app.protocol.template.TemplateId;
import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec.primitive.ShortCodec;
import codec.values.CardProfile;
import codec.values.ItemRange;
import codec.values.Limits;
import codec.values.UserId;
import codec7.TaggedBytes;
import descriptor.SetDescriptors;
import retry.CommandClient;
import tlv.primitives.UnsignedByte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the lock's user list and fingerprint enrollment: counts of the user types it
 * holds, the user list read page by page, users stored and erased in batches, and fingerprint
 * templates written block by block, closed, and read back from an offset. An enrollment on the
 * lock's own sensor is started and aborted; its captures, and the users enrolled there, are read
 * in pages after the lock's events tell of them (StandInLock.notifyEvent).
 */
final class LockUsers {

    // statuses as ResultCodeConverter maps them: no (more) entries; command unsupported
    private static final int STATUS_END_OF_LIST = 0x07;
    private static final int STATUS_UNSUPPORTED = 0x03;
    // users the lock sends in one page of its list
    private static final int PAGE_SIZE = 10;

    private final Map<UserId, CardProfile> users;
    /** Per user, its templates' bytes by template id. */
    private final Map<UserId, Map<Integer, byte[]>> templates = new HashMap<>();
    private final TypeConverter types = new app.ServiceRegistry().getTypeConverter();
    /** Fingerprint users enrolled on the lock's own sensor and not yet read by the app. */
    private final List<UserId> enrolledAtLock = new ArrayList<>();
    /** The captures of the enrollment running on the lock's sensor. */
    private final List<Envelope> captures = new ArrayList<>();

    LockUsers(Map<UserId, CardProfile> users) {
        this.users = users;
    }

    void serve(LockCommands lock, SetDescriptors table) {
        lock.on(table.getPathBinding(), none -> (TaggedBytes[]) new IntTagCodec().encode(counts()));
        lock.on(table.getLineBinding(), range -> {
            final List<CardProfile> all = new ArrayList<>(users.values());
            final int from = range.getFirst();
            if (from >= all.size()) {
                throw new LockCommands.Refused(STATUS_END_OF_LIST);
            }
            final int to = Math.min(all.size(), from + Math.min(PAGE_SIZE, range.getSecond()));
            return (codec.values.ExtensionList) new EntryListCodec(new RecordCodec()).encode(
                    new ItemRange(all.subList(from, to).toArray(new CardProfile[0]), 0, all.size() - to));
        });
        // a batch of users to store; toggles open and close the batch
        lock.on(table.getSizeBinding(), entries -> {
            final RecordCodec records = new RecordCodec();
            for (TaggedBytes entry : entries) {
                if (records.accepts(entry)) {
                    final CardProfile user = records.decode(entry);
                    users.put(user.getUserId(), user);
                }
            }
            return null;
        });
        // a batch of users to erase
        lock.on(table.getGridBinding(), entries -> {
            final UserIdCodec ids = new UserIdCodec();
            for (TaggedBytes entry : entries) {
                if (!new ByteValueCodec().accepts(entry)) {
                    final UserId id = (UserId) ids.decode(entry);
                    users.remove(id);
                    templates.remove(id);
                }
            }
            return null;
        });
        // a fingerprint user's template block: user, then the block's fields
        lock.on(table.getTagBinding(), fields -> {
            final UserId id = user(fields[0]);
            final DataBlock block = (DataBlock) new ItemCodec().decode(Arrays.copyOfRange(fields, 1, fields.length));
            final Map<Integer, byte[]> stored = templates.computeIfAbsent(id, any -> new HashMap<>());
            final byte[] before = stored.getOrDefault(block.getTemplateId().getValue(), new byte[0]);
            final byte[] after = Arrays.copyOf(before, Math.max(before.length, block.getOffset() + block.getData().length()));
            block.getData().copyTo(after, block.getOffset());
            stored.put(block.getTemplateId().getValue(), after);
            return null;
        });
        // closes a fingerprint user's enrollment once its blocks are written
        lock.on(table.getGroupBinding(), id -> {
            user(id);
            return null;
        });
        lock.on(table.getEntryBinding(), asked -> {
            final TaggedBytes[] arguments = (TaggedBytes[]) new DefaultFieldsCodec().decode(asked.getBytes().toArray());
            if (asked.getTag() == CommandClient.ENTRY_USER) {
                final CardProfile user = users.get(user(arguments[0]));
                if (user.getPublicKey() == null) {
                    throw new LockCommands.Refused(STATUS_END_OF_LIST);
                }
                return (TaggedBytes[]) new InfoListCodec().encode(user.getPublicKey());
            }
            if (asked.getTag() == CommandClient.ENTRY_ITERATOR) {
                final TemplateId template = (TemplateId) new TypeCodec().decode(arguments[1].getBytes().toArray());
                final int offset = (Integer) new ShortCodec().decode(arguments[2].getBytes().toArray());
                final byte[] bytes = templates.getOrDefault(user(arguments[0]), new HashMap<>())
                        .getOrDefault(template.getValue(), new byte[0]);
                final int end = Math.min(bytes.length, offset + 200);
                return (TaggedBytes[]) new ItemCodec().encode(new DataBlock(template, offset,
                        ByteString.wrap(Arrays.copyOfRange(bytes, Math.min(offset, end), end))));
            }
            if (asked.getTag() == CommandClient.ENTRY_BODY) {
                // one page: no next index, then the ids
                final List<TaggedBytes> page = new ArrayList<>();
                page.add(new TaggedBytes(CommandClient.PAGE_NEXT_INDEX, ByteString.wrap(new ShortCodec().encode(0))));
                for (UserId id : enrolledAtLock) {
                    page.add((TaggedBytes) new UserIdCodec().encode(id));
                }
                enrolledAtLock.clear();
                return page.toArray(new TaggedBytes[0]);
            }
            if (asked.getTag() == CommandClient.ENTRY_READER || asked.getTag() == CommandClient.ENTRY_WRITER
                    || asked.getTag() == CommandClient.ENTRY_CURSOR) {
                // one page: no next index, then each capture as its own element list
                final List<TaggedBytes> page = new ArrayList<>();
                page.add(new TaggedBytes(CommandClient.PAGE_NEXT_INDEX, ByteString.wrap(new ShortCodec().encode(0))));
                for (Envelope capture : captures) {
                    page.add(new TaggedBytes(page.size(), ByteString.wrap(
                            new DefaultFieldsCodec().encode((TaggedBytes[]) new GroupCodec().encode(capture)))));
                }
                return page.toArray(new TaggedBytes[0]);
            }
            throw new LockCommands.Refused(STATUS_UNSUPPORTED);
        });
        // enrollment on the lock's own sensor: started and aborted
        lock.on(table.getCodeBinding(), none -> {
            captures.clear();
            return null;
        });
        lock.on(table.getTimeBinding(), none -> {
            captures.clear();
            return null;
        });
    }

    /** A fingerprint user enrolled on the lock's own sensor: held, and reported on the next read. */
    void enrolledAtLock(CardProfile user) {
        users.put(user.getUserId(), user);
        enrolledAtLock.add(user.getUserId());
    }

    /** A finger on the lock's sensor during an enrollment: the capture's status and quality. */
    void captured(int status, int quality) {
        captures.add(new Envelope(new UnsignedByte(status), new Quality(quality)));
    }

    /** How many users of each type the lock holds; types it holds none of go unreported. */
    private Limits counts() {
        final Map<AuthMethod, Integer> held = new HashMap<>();
        for (UserId id : users.keySet()) {
            held.merge(types.fromWire(id).getMethod(), 1, Integer::sum);
        }
        final Limits.LimitsBuilder limits = new Limits.LimitsBuilder();
        held.forEach((method, count) -> {
            switch (method) {
                case BLUETOOTH: limits.setLimit0(count); break;
                case RFID: limits.setLimit1(count); break;
                case PIN: limits.setLimit2(count); break;
                case INVITATION: limits.setLimit3(count); break;
                case FINGERPRINT: limits.setLimit4(count); break;
                case ACCOUNT: limits.setLimit5(count); break;
                default: break;
            }
        });
        return limits.build();
    }

    private UserId user(TaggedBytes field) throws Exception {
        final UserId id = (UserId) new UserIdCodec().decode(field);
        if (!users.containsKey(id)) {
            throw new LockCommands.Refused(LockCommands.STATUS_INDEX);
        }
        return id;
    }
}
