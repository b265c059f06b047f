package lockstub;

import access.MacAddress;
import app.codec2.BcdCodec;
import app.codec2.ExtInfoCodec;
import app.codec2.RecordCodec;
import app.codec2.UserIdCodec;
import app.wifi.element.EntryListValue;
import app.wifi.element.InfoElement;
import codec.impl.DefaultFieldsCodec;
import codec.value.StructCodec;
import codec.value.ValueCodec;
import codec.values.CardOptions;
import codec.values.CardProfile;
import codec.values.UserId;
import codec7.TaggedBytes;
import descriptor.SetDescriptors;
import frame.FrameHeader;
import retry.CommandClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for a lock's (or Bluetooth card reader's) own session commands: a user's
 * authentication options, invitations enrolled by code, the user login with PIN and silent mode,
 * the event log read page by page, and the Bluetooth pairing of a card reader with a lock – on
 * the lock the readers bound to it (each kept connected), on the reader the lock it is paired to.
 */
public final class LockDevice {

    // statuses as ResultCodeConverter maps them and as the SDK's tasks read them
    private static final int STATUS_END_OF_LIST = 0x07;
    private static final int STATUS_PIN_MISMATCH = 0x41;
    private static final int STATUS_USER_NOT_FOUND = 0x40;
    private static final int STATUS_INVITATION_NOT_VALID = 0x62;
    // log entries the lock sends in one answer
    private static final int LOG_PAGE = 4;

    private final Map<UserId, CardProfile> users;
    private final Map<String, CardProfile> invitations = new HashMap<>();
    private final Map<UserId, Boolean> silentMode = new HashMap<>();
    private final List<InfoElement> log = new ArrayList<>();
    private final Map<UserId, CardProfile> readers = new LinkedHashMap<>();
    private CardProfile pairedLock = null;
    private CardProfile self = null;

    public LockDevice(LockCommands lock) {
        this.users = lock.users();
        final SetDescriptors table = lock.table();
        lock.on(table.getReferenceBinding(), id -> (TaggedBytes) new ExtInfoCodec().encode(options(user(id))));
        // an invitation code enrolls the asking user with what the invitation grants; a code is good once
        lock.on(table.getTextBinding(), fields -> {
            final CardProfile grant = invitations.remove(new String(fields[1].getBytes().toArray(), StandardCharsets.US_ASCII));
            if (grant == null) {
                throw new LockCommands.Refused(STATUS_INVITATION_NOT_VALID);
            }
            final UserId id = (UserId) new UserIdCodec().decode(fields[0]);
            users.put(id, new CardProfile.CardProfileBuilder(grant).setUserId(id).build());
            return null;
        });
        // the user login: the user's PIN, with or without the silent mode to keep
        lock.on(table.getMaskBinding(), fields -> {
            login(fields);
            return null;
        });
        lock.on(table.getItemBinding(), fields -> {
            silentMode.put(login(fields), fields[2].getBytes().toArray()[0] != 0);
            return null;
        });
        lock.on(table.getNodeBinding(), range -> {
            final int from = range.getFirst();
            if (from >= log.size()) {
                throw new LockCommands.Refused(STATUS_END_OF_LIST);
            }
            final int to = Math.min(log.size(), from + Math.min(range.getSecond(), LOG_PAGE));
            return new EntryListValue(log.subList(from, to).toArray(new InfoElement[0]), to < log.size());
        });

        // the lock's side of a card reader: readers bound, listed, looked up, removed, and asked for
        lock.on(table.getFillBinding(), record -> {
            final CardProfile reader = new RecordCodec().decode(record);
            readers.put(reader.getUserId(), reader);
            return null;
        });
        lock.on(table.getListBinding(), none -> {
            if (readers.isEmpty()) {
                throw new LockCommands.Refused(STATUS_END_OF_LIST);
            }
            final List<TaggedBytes> ids = new ArrayList<>();
            for (UserId id : readers.keySet()) {
                ids.add((TaggedBytes) new UserIdCodec().encode(id));
            }
            return ids.toArray(new TaggedBytes[0]);
        });
        lock.on(table.getWidthUnitBinding(), id -> {
            final CardProfile reader = readers.get((UserId) new UserIdCodec().decode(id));
            if (reader == null) {
                throw new LockCommands.Refused(STATUS_USER_NOT_FOUND);
            }
            return new RecordCodec().encode(reader);
        });
        lock.on(table.getKeyBinding(), id -> {
            if (readers.remove((UserId) new UserIdCodec().decode(id)) == null) {
                throw new LockCommands.Refused(STATUS_USER_NOT_FOUND);
            }
            return null;
        });
        final LockCommands.Handler<TaggedBytes, TaggedBytes[]> entries = lock.handler(table.getEntryBinding());
        lock.on(table.getEntryBinding(), asked -> {
            if (asked.getTag() != CommandClient.ENTRY_RENDER) {
                return entries.answer(asked);
            }
            final TaggedBytes[] arguments = (TaggedBytes[]) new DefaultFieldsCodec().decode(asked.getBytes().toArray());
            return (TaggedBytes[]) new StructCodec().encode(link((MacAddress) new ValueCodec().decode(arguments[0])));
        });

        // the reader's side: paired to a lock, answering with its own record; unpaired
        lock.on(table.getHeightBinding(), record -> {
            pairedLock = new RecordCodec().decode(record);
            return new RecordCodec().encode(self);
        });
        lock.on(table.getIndexBinding(), none -> {
            pairedLock = null;
            return null;
        });
    }

    /** An invitation the lock has issued: its code and the user record it grants. */
    public final LockDevice withInvitation(String code, CardProfile grant) {
        invitations.put(code, grant);
        return this;
    }

    /** Events in the lock's log, oldest first. */
    public final LockDevice withLog(InfoElement... entries) {
        log.addAll(Arrays.asList(entries));
        return this;
    }

    /** A card reader's record, as it gives it to the lock it pairs with. */
    public final LockDevice asReader(CardProfile record) {
        self = record;
        return this;
    }

    public final boolean isSilent(UserId id) {
        return Boolean.TRUE.equals(silentMode.get(id));
    }

    public final CardProfile getPairedLock() {
        return pairedLock;
    }

    public final boolean hasReader(UserId id) {
        return readers.containsKey(id);
    }

    private UserId login(TaggedBytes[] fields) throws Exception {
        final UserId id = (UserId) new UserIdCodec().decode(fields[0]);
        final CardProfile user = user(fields[0]);
        if (user.getPin() != null && !user.getPin().equals(new BcdCodec().decode(fields[1].getBytes().toArray()))) {
            throw new LockCommands.Refused(STATUS_PIN_MISMATCH);
        }
        return id;
    }

    private CardProfile user(TaggedBytes id) throws Exception {
        final CardProfile user = users.get((UserId) new UserIdCodec().decode(id));
        if (user == null) {
            throw new LockCommands.Refused(STATUS_USER_NOT_FOUND);
        }
        return user;
    }

    /** What a user's record says of its authentication: options, extra PIN, PIN options, name. */
    private static CardOptions options(CardProfile user) {
        return new CardOptions.CardOptionsBuilder()
                .setMode(user.getCertificate())
                .setCode(user.getPin())
                .setFlags(user.getFlags())
                .setName(user.getSignature())
                .build();
    }

    /** The lock keeps a link to each reader bound to it; the link's number is the reader's place. */
    private FrameHeader link(MacAddress peer) {
        int place = 0;
        for (CardProfile reader : readers.values()) {
            if (peer.equals(reader.getOwner())) {
                return new FrameHeader.Builder().withOffset(place).build();
            }
            place++;
        }
        return new FrameHeader.Builder().build();
    }
}
