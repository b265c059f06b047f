/*
 * Converts between a Group of descriptors and a Record holding an entry count, the group's second
 * value and one byte blob. Each entry is a 2-byte key, then one byte each for group, flags and
 * value type code, then a payload. The payload shape depends on the type code: a single value,
 * current plus min and max, those plus a step, or current plus a list of picker values. Every
 * value in one entry is encoded by the converter the registry returns for that type and uses the
 * length written once after the type byte. Encoding and decoding take the type codes in the same
 * four groups.
 */
package codec.entry;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.CodecBase;
import app.codec3.BufferedCodec;
import app.codec9.Codec;
import app.codec9.Decoder;
import app.codec9.Encoder;
import app.descriptor.DescriptorFactory;
import app.hex.HexUtils;
import app.util.ByteOrder;

import codec.bytes.ByteString;
import codec.primitive.CodecConstants;

import dpvalue.Descriptor;
import dpvalue.Flags;
import dpvalue.Group;
import dpvalue.Range;
import dpvalue.Record;
import dpvalue.Type2;
import app.device.Uint16;
import dpvalue.Uint8;
import dpvalue.Value;
import dpvalue.ValueList;

import error2.CodecException;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;

import secure.codec.CodecRegistry;

public final class EntryListCodec extends BufferedCodec implements Codec, EntryListConverter {
    /**
     * Byte order for the 2-byte key, read and written with the same value so both directions
     * agree.
     */
    public static final ByteOrder DEFAULT_TAG;
    /**
     * Supplies the per-type value converter for every entry's payload in both directions.
     */
    protected final DescriptorFactory converterRegistry;

    public EntryListCodec() {
        this(new CodecRegistry());
    }

    private EntryListCodec(DescriptorFactory r) {
        this.converterRegistry = r;
    }

    /**
     * Reads one length byte n, then exactly three n-byte values: current, min and max. For
     * example, n = 2 consumes 1 + 6 = 7 bytes after the header.
     */
    private void decodeRange(Type2 t, Descriptor.Builder d, ByteBuffer2 src) throws LengthMismatchException, IoFailureException {
        CodecBase.ensureRemaining(src, 1);
        int n = src.readUnsignedByte();
        CodecBase.ensureRemaining(src, n);
        byte[] v0b = src.readBytes(n);
        CodecBase.ensureRemaining(src, n);
        byte[] v1b = src.readBytes(n);
        CodecBase.ensureRemaining(src, n);
        byte[] v2b = src.readBytes(n);
        // Raw bytes are all read before any value is decoded, so a short buffer fails in
        // ensureRemaining before any decoding starts.
        Decoder c = this.converterRegistry.createDescriptor(t);

        try {
            Value v0 = (Value) c.decode(v0b);
            d.currentValue(v0);
            Value v1 = (Value) c.decode(v1b);
            Value v2 = (Value) c.decode(v2b);
            d.valueRange(new Range(v1, v2));
        } catch (TransportException e) {
            throw new IoFailureException("failed to decode value", e);
        }
    }

    /**
     * Writes every descriptor in order into one writer and wraps the bytes with the item count and
     * the group's start value. Any entry that fails aborts the whole group, and the message names
     * that entry's index.
     */
    private Record encodeEntries(Group group) throws TransportException {
        Descriptor[] items = group.getItems();
        int count = items.length;
        int start = group.getStart();
        ByteWriter dst = this.newEncoder();

        int i;
        for (i = 0; i < items.length; ++i) {
            try {
                Descriptor d = items[i];
                // The key is the only multi-byte header field, so it is the only one that needs
                // DEFAULT_TAG.
                dst.writeUnsignedShort(d.getKey().getValue(), DEFAULT_TAG);
                dst.writeUnsignedByte(d.getGroup().getValue());
                dst.writeUnsignedByte(d.getFlags().getValue());
                Type2 t = d.getCurrentValue().getType();
                // The type code is written before the payload so the decoder can choose the
                // matching payload layout.
                dst.writeUnsignedByte(t.getCode());
                boolean supported;
                // These case groups must match those in decodeEntries, or a written entry will be
                // read with the wrong layout.
                switch (t.getCode()) {
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 13:
                    case 14:
                    case 15:
                    case 16: {
                        Value current = d.getCurrentValue();
                        byte[] encoded = (byte[]) this.converterRegistry.createDescriptor(current.getType()).encode(current);
                        dst.writeUnsignedByte(encoded.length);
                        dst.writeBytes(encoded);
                        supported = true;
                        break;
                    }
                    case 1:
                    case 2:
                    case 3: {
                        Value v = d.getCurrentValue();
                        Range valueRange = d.getValueRange();
                        // Range types cannot be written without both bounds, since the decoder
                        // always expects three values.
                        if (valueRange == null) {
                            throw new IoFailureException("range missing");
                        }

                        Encoder c = this.converterRegistry.createDescriptor(v.getType());

                        byte[] v0;
                        byte[] v1;
                        byte[] v2;
                        try {
                            v0 = (byte[]) c.encode(v);
                            v1 = (byte[]) c.encode(valueRange.getMin());
                            v2 = (byte[]) c.encode(valueRange.getMax());
                            // Range values share the length written for the current value.
                            dst.writeUnsignedByte(v0.length);
                            dst.writeBytes(v0);
                            dst.writeBytes(v1);
                            dst.writeBytes(v2);
                        } catch (TransportException e) {
                            throw new IoFailureException("failed to encode value", e);
                        }

                        supported = true;
                        break;
                    }
                    case 7:
                    case 8:
                    case 9: {
                        Value current = d.getCurrentValue();
                        Range range = d.getValueRange();
                        if (range == null) {
                            throw new IoFailureException("range missing");
                        }

                        // Step types need range and step together; a missing part fails here
                        // instead of writing a short entry the decoder would misread.
                        Value step = d.getStepValue();
                        if (step == null) {
                            throw new IoFailureException("step missing");
                        }

                        Encoder c = this.converterRegistry.createDescriptor(current.getType());

                        byte[] v0;
                        byte[] v1;
                        byte[] v2;
                        byte[] v3;
                        try {
                            v0 = (byte[]) c.encode(current);
                            v1 = (byte[]) c.encode(range.getMin());
                            v2 = (byte[]) c.encode(range.getMax());
                            v3 = (byte[]) c.encode(step);
                            // One length byte covers four values: with 1-byte values this entry is
                            // 5 header bytes + 1 + 4 = 10 bytes.
                            dst.writeUnsignedByte(v0.length);
                            dst.writeBytes(v0);
                            dst.writeBytes(v1);
                            dst.writeBytes(v2);
                            dst.writeBytes(v3);
                        } catch (TransportException e) {
                            throw new IoFailureException("failed to encode value", e);
                        }

                        supported = true;
                        break;
                    }
                    case 10:
                    case 11:
                    case 12: {
                        Value current = d.getCurrentValue();
                        // Picker types must carry a value list, even an empty one, because a count
                        // byte is always written.
                        ValueList pickerValues = d.getPickerValues();
                        if (pickerValues == null) {
                            throw new IoFailureException("pv missing");
                        }

                        Value[] values = pickerValues.getValues();
                        Encoder c = this.converterRegistry.createDescriptor(current.getType());

                        byte[] v0;
                        int j;
                        try {
                            v0 = (byte[]) c.encode(current);
                            dst.writeUnsignedByte(v0.length);
                            dst.writeBytes(v0);
                            // The count is written before the values; every value is written
                            // without its own length, so the decoder reads them at the current
                            // value's length.
                            dst.writeUnsignedByte(values.length);

                            for (j = 0; j < values.length; ++j) {
                                byte[] w = (byte[]) c.encode(values[j]);
                                dst.writeBytes(w);
                            }
                        } catch (TransportException e) {
                            throw new IoFailureException("failed to encode value", e);
                        }

                        supported = true;
                        break;
                    }
                    default:
                        supported = false;
                }

                // Type codes outside the known groups stop encoding here, so no unreadable entry
                // reaches the blob.
                if (!supported) {
                    throw new IoFailureException("unsupported entry value type: " + t);
                }
            } catch (RuntimeException | TransportException e) {
                Exception failure = e;
                throw new IoFailureException("failed to encode entry at index: " + i + " - " + failure.getMessage(), failure);
            }
        }

        ByteString blob = dst.getSink();
        return new Record(count, start, blob);
    }

    /**
     * A null group is rejected before the try block, so it surfaces as IllegalArgumentException.
     * Unchecked errors from encoding become a TransportException.
     */
    private Record encodeChecked(Group group) throws TransportException {
        if (group == null) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            try {
                return this.encodeEntries(group);
            } catch (RuntimeException e) {
                throw new TransportException("internal encoding error", e);
            }
        }
    }

    /**
     * Mirrors encodeChecked: a null record throws IllegalArgumentException and unchecked failures
     * become TransportException.
     */
    private Group decodeChecked(Record record) throws TransportException {
        if (record == null) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            try {
                return this.decodeEntries(record);
            } catch (RuntimeException e) {
                throw new TransportException("internal decoding error", e);
            }
        }
    }

    /**
     * Rebuilds descriptors from the blob using the record's first value as the entry count. It
     * reads entries strictly in sequence, because entry boundaries are found only by parsing each
     * payload.
     */
    private Group decodeEntries(Record record) throws IoFailureException {
        int count = record.getFirst();
        ByteBuffer2 src = this.wrapStream(record.getBlob());
        // A negative count must be rejected here, because new Descriptor[count] would throw on it.
        if (count < 0 || count > src.readUnsignedByte() / 6) {
            throw new IoFailureException("invalid entry count: " + count);
        }

        Descriptor[] entries = new Descriptor[count];

        int i;
        for (i = 0; i < count; ++i) {
            try {
                // Six bytes cover the 5-byte header plus the payload's leading length byte, which
                // every layout has.
                CodecBase.ensureRemaining(src, 6);
                Descriptor.Builder b = new Descriptor.Builder();
                int v0 = src.readUnsignedShort(DEFAULT_TAG);
                b.key(new Uint16(v0));
                int v1 = src.readUnsignedByte();
                b.group(new Uint8(v1));
                int v2 = src.readUnsignedByte();
                b.flags(new Flags(v2));
                int vt = src.readUnsignedByte();
                Type2 t = new Type2(vt);
                // The type code is read as a plain int, so any byte value can reach the switch;
                // unknown codes end in the error below.
                boolean supported = true;
                switch (vt) {
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        this.decodeSingle(t, b, src);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        this.decodeRange(t, b, src);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        this.decodeStep(t, b, src);
                        break;
                    case 10:
                    case 11:
                    case 12:
                        this.decodeMulti(t, b, src);
                        break;
                    default:
                        supported = false;
                }

                if (!supported) {
                    throw new IoFailureException("unsupported entry value type: " + HexUtils.uint8ToHex(vt));
                }

                // The builder is built only after its payload decoder has set every field that
                // type needs.
                entries[i] = b.build();
            } catch (CodecException e) {
                throw new IoFailureException("incomplete entry at index: " + i + " - " + e.getMessage(), e);
            } catch (RuntimeException | TransportException e) {
                Exception failure = e;
                throw new IoFailureException("failed to decode entry at index: " + i + " - " + failure.getMessage(), failure);
            }
        }

        // The offset argument is always 0, and the third argument is taken from the record's
        // second value.
        return new Group(entries, 0, record.getSecond());
    }

    /**
     * Reads the current value at length n, then a count byte and that many n-byte picker values.
     * For example, n = 1 and a count of 3 consume 1 + 1 + 1 + 3 = 6 bytes.
     */
    private void decodeMulti(Type2 t, Descriptor.Builder d, ByteBuffer2 src) throws LengthMismatchException, IoFailureException {
        CodecBase.ensureRemaining(src, 1);
        int n = src.readUnsignedByte();
        CodecBase.ensureRemaining(src, n);
        byte[] v0b = src.readBytes(n);
        CodecBase.ensureRemaining(src, 1);
        int nrv = src.readUnsignedByte();
        Decoder c = this.converterRegistry.createDescriptor(t);

        try {
            Value v0 = (Value) c.decode(v0b);
            d.currentValue(v0);
            Value[] vv = new Value[nrv];
            // With a count of 0 nothing more is read, and the list holds an empty array.
            if (nrv > 0) {
                // nrv and n are each at most 255, so nrv * n stays far below int overflow.
                CodecBase.ensureRemaining(src, nrv * n);

                for (int i = 0; i < nrv; ++i) {
                    byte[] vi = src.readBytes(n);
                    vv[i] = (Value) c.decode(vi);
                }
            }

            // The list type comes from the decoded current value, not from t.
            d.pickerValues(new ValueList(v0.getType(), vv));
        } catch (TransportException e) {
            throw new IoFailureException("failed to decode value", e);
        }
    }

    /**
     * Reads a length byte and one value of that length; a length of 0 passes an empty array to the
     * converter.
     */
    private void decodeSingle(Type2 t, Descriptor.Builder d, ByteBuffer2 src) throws LengthMismatchException, IoFailureException {
        CodecBase.ensureRemaining(src, 1);
        int n = src.readUnsignedByte();
        CodecBase.ensureRemaining(src, n);
        byte[] v0b = src.readBytes(n);
        Decoder c = this.converterRegistry.createDescriptor(t);

        try {
            Value v0 = (Value) c.decode(v0b);
            d.currentValue(v0);
        } catch (TransportException e) {
            throw new IoFailureException("failed to decode value", e);
        }
    }

    /**
     * Like decodeRange, with a fourth n-byte value decoded last as the step.
     */
    private void decodeStep(Type2 t, Descriptor.Builder d, ByteBuffer2 src) throws LengthMismatchException, IoFailureException {
        CodecBase.ensureRemaining(src, 1);
        int n = src.readUnsignedByte();
        CodecBase.ensureRemaining(src, n);
        byte[] v0b = src.readBytes(n);
        CodecBase.ensureRemaining(src, n);
        byte[] v1b = src.readBytes(n);
        CodecBase.ensureRemaining(src, n);
        byte[] v2b = src.readBytes(n);
        CodecBase.ensureRemaining(src, n);
        byte[] v3b = src.readBytes(n);
        Decoder c = this.converterRegistry.createDescriptor(t);

        try {
            Value v0 = (Value) c.decode(v0b);
            d.currentValue(v0);
            Value v1 = (Value) c.decode(v1b);
            Value v2 = (Value) c.decode(v2b);
            d.valueRange(new Range(v1, v2));
            Value v3 = (Value) c.decode(v3b);
            d.stepValue(v3);
        } catch (TransportException e) {
            throw new IoFailureException("failed to decode value", e);
        }
    }

    /**
     * The argument must be a Group; any other type fails the cast with ClassCastException before
     * encodeChecked runs.
     */
    @Override
    public final Object encode(Object value) throws TransportException {
        return this.encodeChecked((Group) value);
    }

    /**
     * The argument must be a Record, or the cast throws before decodeChecked runs.
     */
    @Override
    public final Object decode(Object value) throws TransportException {
        return this.decodeChecked((Record) value);
    }

    static {
        // Taken from the shared codec constants so this codec uses the same byte order as the
        // other codecs using CodecConstants.
        DEFAULT_TAG = CodecConstants.BYTE_ORDER;
    }
}
