package lockstub;

import app.device.Uint16;
import app.tlv.DataListCodec;
import app.tlv.KeyListCodec;
import app.tlv.KeyTlvConverter;
import app.tlv.ParamCodec2;
import codec7.TaggedBytes;
import descriptor.SetDescriptors;
import dpvalue.Descriptor;
import dpvalue.Group;
import dpvalue.PickerTable;
import dpvalue.SpecArray;
import dpvalue.TypedKey;
import dpvalue.Value;
import secure.codec.CodecRegistry;
import values2.UInt16Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the lock's configuration parameters: their descriptors (type, group, flags,
 * current value, range, picker values) read page by page or one by one, their keys and types
 * listed, and a new value written to a writable parameter.
 */
public final class LockConfig {

    // statuses as the SDK's parameter handlers read them: no such key; write not permitted
    private static final int STATUS_MISSING = 0x09;
    private static final int STATUS_NOT_PERMITTED = 89;
    private static final int PAGE_SIZE = 4;

    private final Map<Uint16, Descriptor> params = new LinkedHashMap<>();

    void serve(LockCommands lock, SetDescriptors table) {
        lock.on(table.getStyleBinding(), range -> {
            final List<Descriptor> page = page(range);
            return (SpecArray) new DataListCodec(new ParamCodec2()).encode(new Group(
                    page.toArray(new Descriptor[0]), 0, remaining(range, page.size())));
        });
        lock.on(table.getPaintBinding(), range -> {
            final List<TypedKey> keys = new ArrayList<>();
            for (Descriptor param : page(range)) {
                keys.add(new TypedKey(param.getCurrentValue().getType(), param.getKey()));
            }
            return (SpecArray) new KeyListCodec(new KeyTlvConverter()).encode(new PickerTable(
                    keys.toArray(new TypedKey[0]), range.getFirst(), remaining(range, keys.size())));
        });
        lock.on(table.getExtentBinding(), asked -> {
            final TypedKey key = (TypedKey) new KeyTlvConverter().decode(asked);
            final Descriptor param = params.get(key.getKey());
            if (param == null || !param.getCurrentValue().getType().equals(key.getType())) {
                throw new LockCommands.Refused(STATUS_MISSING);
            }
            return (TaggedBytes) new ParamCodec2().encode(param);
        });
        lock.on(table.getAlignBinding(), raw -> {
            final Descriptor param = params.get(raw.getKey());
            if (param == null) {
                throw new LockCommands.Refused(STATUS_MISSING);
            }
            if (!param.getFlags().isFlag1()) {
                throw new LockCommands.Refused(STATUS_NOT_PERMITTED);
            }
            final Value value = (Value) new CodecRegistry().createDescriptor(param.getCurrentValue().getType())
                    .read(raw.getData());
            params.put(param.getKey(), new Descriptor.Builder(param).currentValue(value).build());
            return null;
        });
    }

    private List<Descriptor> page(UInt16Pair range) {
        final List<Descriptor> all = new ArrayList<>(params.values());
        final int from = Math.min(range.getFirst(), all.size());
        return all.subList(from, Math.min(all.size(), from + Math.min(PAGE_SIZE, range.getSecond())));
    }

    private int remaining(UInt16Pair range, int sent) {
        return Math.max(0, params.size() - range.getFirst() - sent);
    }

    /** A parameter the lock holds, for tests that start from a configured lock. */
    public final LockConfig withParam(Descriptor param) {
        params.put(param.getKey(), param);
        return this;
    }

    public final Value get(int key) {
        return params.get(new Uint16(key)).getCurrentValue();
    }
}
