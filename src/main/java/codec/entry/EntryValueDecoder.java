/*
 * Turns a KeyValue into a RawValue whose byte blob depends on the value's type code. It keeps the
 * key and replaces the typed value with bytes. Booleans and integers are written with the
 * inherited byte writer. Strings contribute their stored bytes directly. The three structured
 * types are delegated to the injected sized codecs. Type code 4 and codes outside the handled set
 * produce no blob and are rejected. The integer widths follow the groups EntryListCodec uses:
 * codes 1, 2 and 3 are 1, 2 and 4 bytes wide, and the 7–9 and 10–12 groups follow the same
 * pattern.
 */
package codec.entry;

import app.buffer.ByteWriter;
import app.codec3.EncoderHolder;
import app.codec9.SizedCodec;
import app.frame2.DualSectionCodec;
import app.frame2.SingleSectionCodec;
import app.util.ByteOrder;

import codec.bytes.ByteString;
import codec.primitive.CodecConstants;

import dpvalue.KeyValue;
import dpvalue.RawValue;
import dpvalue.Value;

import error2.IoFailureException;
import error2.TransportException;

import codec.options.OptionsCodec;

import schedule.ActivationConfig;
import schedule.WeekdaySchedule;

import settings2.Options;

public final class EntryValueDecoder extends EncoderHolder implements EntryConverter {
    public static final ByteOrder DEFAULT_TAG;
    /**
     * Handles type code 14 values; the other two converters handle codes 15 and 16.
     */
    protected final SizedCodec<ActivationConfig> nameConverter;
    protected final SizedCodec<WeekdaySchedule> valueConverter;
    protected final SizedCodec<Options> attrConverter;

    public EntryValueDecoder() {
        this(new DualSectionCodec(), new SingleSectionCodec(), new OptionsCodec());
    }

    private EntryValueDecoder(SizedCodec<ActivationConfig> m, SizedCodec<WeekdaySchedule> v, SizedCodec<Options> a) {
        this.nameConverter = m;
        this.valueConverter = v;
        this.attrConverter = a;
    }

    /**
     * A null pair is rejected before the try block, so it is thrown as IllegalArgumentException,
     * not wrapped.
     */
    private RawValue decodeEntry(KeyValue kvp) throws TransportException {
        if (kvp == null) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            try {
                Value v = kvp.getValue();
                ByteString blob;
                ByteWriter dst;
                switch (v.getType().getCode()) {
                    case 0:
                    case 13:
                        dst = this.newEncoder();
                        dst.writeBoolean(v.getBoolean());
                        blob = dst.getSink();
                        break;
                    // Codes 1, 7 and 10 all become a single unsigned byte.
                    case 1:
                    case 7:
                    case 10:
                        dst = this.newEncoder();
                        dst.writeUnsignedByte(v.getInteger());
                        blob = dst.getSink();
                        break;
                    // For example, a code-8 value of 300 becomes two bytes in DEFAULT_TAG order.
                    case 2:
                    case 8:
                    case 11:
                        dst = this.newEncoder();
                        dst.writeUnsignedShort(v.getInteger(), DEFAULT_TAG);
                        blob = dst.getSink();
                        break;
                    // These codes read the value as a long so unsigned 32-bit values fit into the
                    // 4 bytes written.
                    case 3:
                    case 9:
                    case 12:
                        dst = this.newEncoder();
                        dst.writeUnsignedInt(v.getLong(), DEFAULT_TAG);
                        blob = dst.getSink();
                        break;
                    // Code 4 shares the default branch, so it leaves the blob null like an unknown
                    // code.
                    case 4:
                    default:
                        blob = null;
                        break;
                    // String bytes are taken as stored, with no length prefix or re-encoding.
                    case 5:
                    case 6:
                        blob = v.getString().getData();
                        break;
                    case 14:
                        ActivationConfig schedule = v.asBytes();
                        blob = ByteString.wrap(this.nameConverter.encode(schedule));
                        break;
                    case 15:
                        WeekdaySchedule period = v.getBytes();
                        blob = ByteString.wrap(this.valueConverter.encode(period));
                        break;
                    case 16:
                        Options attr = v.asColor();
                        blob = ByteString.wrap(this.attrConverter.encode(attr));
                }

                // A null blob is the only signal of an unsupported type; every supported branch
                // assigns a non-null value.
                if (blob == null) {
                    throw new IoFailureException("unsupported entry value type: " + kvp.getValue().getType());
                } else {
                    return new RawValue(kvp.getKey(), blob);
                }
            } catch (RuntimeException e) {
                throw new TransportException("internal encoding error", e);
            }
        }
    }

    @Override
    public final RawValue encode(KeyValue value) throws TransportException {
        return this.decodeEntry((KeyValue) value);
    }

    static {
        // Same source as EntryListCodec's byte order, so both codecs order multi-byte values the
        // same way.
        DEFAULT_TAG = CodecConstants.BYTE_ORDER;
    }
}
