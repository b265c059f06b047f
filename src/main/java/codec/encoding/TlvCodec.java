/*
 * Converts a DeviceInfo record to and from an array of TaggedBytes, one tag per field, with a
 * dedicated codec for each field. Decoding walks the tags in array order and dispatches on the tag
 * number to the matching codec, which feeds a DeviceInfo builder. Unknown tags are skipped, and
 * build() decides whether the record is complete. Encoding always writes tags 0x01 to 0x06 and
 * then adds each optional field the record reports as present. The fields in tags 0x05, 0x07, 0x08
 * and 0x09 take two steps: a mapping codec turns the object into an int, and the shared ShortCodec
 * writes that int. Decoding reverses both steps.
 */
package codec.encoding;

import access.AccessFlags;
import access.AccessPolicy;
import access.ConfigFlags;
import access.DeviceCode;
import device.DeviceModel;
import access.FlagBits;
import access.MacAddress;
import app.codec.BlobCodec;
import app.codec.ControlFieldCodec;
import app.codec.ProductTypeCodec;
import app.codec.StatusCodec;
import app.codec.tagged.PairCodec;
import app.codec5.AsciiString8Codec;
import app.codec9.ByteCodec;
import app.codec9.Codec;
import app.codec9.ByteEncoder;
import app.device.DeviceInfo;
import app.device.Uint16;
import app.frame2.DualSectionCodec;
import app.hex.HexUtils;
import codec.base.FieldsCodec;
import codec.base.MultiCodec;
import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec.options.OptionsCodec;
import codec.primitive.LongCodec;
import codec.primitive.ShortCodec;
import codec7.TaggedBytes;
import codec.values.BitFlags8;
import codec.values.DigitCode;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;
import schedule.ActivationConfig;
import settings2.Options;
import app.model.NamedValue;
import values2.UInt32;

import java.util.ArrayList;
import java.util.List;

public final class TlvCodec implements MultiCodec {

    /**
     * Shared by tag 0x01 and by the second step of tags 0x05, 0x07, 0x08 and 0x09, so changing
     * this codec changes the wire form of all five.
     */
    protected final ByteCodec<Integer> intCodec = new ShortCodec();
    /**
     * Carries the raw capability bits of tag 0x04. Decoding wraps the long in FlagBits, and
     * encoding takes it back out with getBits().
     */
    protected final ByteCodec<Long> longCodec = new LongCodec();
    /**
     * Turns a nested TaggedBytes array into one payload and back. It is used only for tag 0x11,
     * together with elementCodec.
     */
    protected final FieldsCodec sequenceCodec = new DefaultFieldsCodec();

    // TYPES
    protected final Codec<DeviceModel, Integer> enumCodec = new ProductTypeCodec();
    /**
     * The fixed two-byte ValueCodec, used here for the feature level in tag 0x06.
     */
    protected final ByteCodec<Uint16> textCodec = new ValueCodec();
    protected final ByteCodec<DeviceCode> numberCodec = new AsciiString8Codec();
    protected final ByteCodec<MacAddress> blobCodec = new BlobCodec();
    /**
     * One-byte bit-flag codec for the new-user default options in tag 0x03.
     */
    protected final ByteCodec<BitFlags8> structCodec = new FlagsCodec();
    protected final Codec<ConfigFlags, Integer> typeCodec = new ControlFieldCodec();
    /**
     * Written fully qualified because this package has its own FlagsCodec. It maps the system
     * state of tag 0x05 to an int.
     */
    protected final Codec<AccessPolicy, Integer> sizeCodec = new app.codec.FlagsCodec();
    protected final Codec<AccessFlags, Integer> kindCodec = new StatusCodec();

    protected final ByteCodec<ActivationConfig> entryCodec = new DualSectionCodec();
    protected final ByteCodec<Options> addressCodec = new OptionsCodec();
    /**
     * Written fully qualified so it is not confused with the imported codec.primitive.LongCodec.
     * It handles the boot info in tag 0x12.
     */
    protected final ByteCodec<UInt32> recordCodec = new app.codec.longs.LongCodec();
    /**
     * Decodes the sub-tag array of tag 0x11 into product info and encodes it back.
     */
    protected final MultiCodec<NamedValue> elementCodec = new PairCodec();

    private DeviceInfo decode(TaggedBytes[] tags) throws LengthMismatchException, IoFailureException {
        // Check the arguments
        if (tags == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Initialize internal state
        DeviceInfo.DeviceInfoBuilder builder = new DeviceInfo.DeviceInfoBuilder();
        ByteString bytes = null;
        TaggedBytes tag  = null;

        // Decode all the TLV tags extracted from the raw source
        for (int i = 0; i < tags.length; i++) {
            tag = tags[i];
            // A null element stops decoding at once, and the message gives its index.
            if (tag == null) {
                throw new IoFailureException("'null' elemement at index: " + String.valueOf(i));/*NON-NLS*/
            }
            try {
                // The payload is fetched before the switch, so getBytes() runs once for every
                // element, including tags that are later ignored.
                bytes = tag.getBytes();
                // Tags outside 0x01–0x09 and 0x10–0x15 fall through to default, so an unknown tag
                // does not fail the decode.
                switch (tag.getTag()) {
                    case 0x001: {
                        builder.withMaxPayloadSize(this.intCodec.read(bytes));
                        break;
                    }
                    case 0x002: {
                        builder.withFirmwareInfo(this.numberCodec.read(bytes));
                        break;
                    }
                    case 0x003: {
                        builder.withNewUserDefaultOptions(this.structCodec.read(bytes));
                        break;
                    }
                    case 0x004: {
                        long bits = this.longCodec.read(bytes);
                        // The long is kept whole as a bit set in FlagBits rather than mapped
                        // through a lookup codec.
                        builder.withDeviceCapabilities(new FlagBits(bits));
                        break;
                    }
                    case 0x005: {
                        int number = this.intCodec.read(bytes);
                        // Two-step decode: the ShortCodec yields an int, and sizeCodec then maps
                        // that int to an AccessPolicy.
                        builder.withSystemState(this.sizeCodec.decode(number));
                        break;
                    }
                    case 0x006: {
                        builder.withFeatureLevel(this.textCodec.read(bytes));
                        break;
                    }
                    case 0x007: {
                        // An IoFailureException from reading or mapping the app type is swallowed
                        // here: the app info stays unset and the loop moves on to the next tag.
                        // Any other TransportException or RuntimeException still fails the whole
                        // decode through the outer catch.
                        try {
                            Integer zz = this.intCodec.read(bytes);
                            builder.withAppInfo(this.enumCodec.decode(zz));
                        }
                        catch (IoFailureException ex) {
                            break;
                        }
                        break;
                    }
                    case 0x008: {
                        int zz = this.intCodec.read(bytes);
                        builder.withUserConfig(this.typeCodec.decode(zz));
                        break;
                    }
                    case 0x009: {
                        int number = this.intCodec.read(bytes);
                        builder.withSecurityConfig(this.kindCodec.decode(number));
                        break;
                    }
                    // 0x0010 is hex 16, the same value as the 0x10 the encoder writes; a decimal
                    // 10 here would never match.
                    case 0x0010: {
                        builder.withSettings(this.entryCodec.read(bytes));
                        break;
                    }
                    case 0x0011: {
                        // The payload is itself a TLV sequence: sequenceCodec splits it into
                        // sub-tags, and elementCodec turns those into the product info.
                        TaggedBytes[] subTagArray = this.sequenceCodec.read(bytes);
                        builder.withProductInfo(this.elementCodec.decode(subTagArray));
                        break;
                    }
                    case 0x0012: {
                        builder.withBootInfo(this.recordCodec.read(bytes));
                        break;
                    }
                    case 0x0013: {
                        builder.withKeyInfo(this.addressCodec.read(bytes));
                        break;
                    }
                    case 0x0014: {
                        builder.withKeyboardInfo(this.blobCodec.read(bytes));
                        break;
                    }
                    case 0x0015: {
                        // The raw payload goes straight into DigitCode with no codec in between.
                        // Encoding writes getData() back as the 0x15 payload in the same way.
                        builder.withLicenseInfo(new DigitCode(bytes));
                        break;
                    }
                    default:
                        break;
                }
            }

            // Wrap decoding failures with the tag and index of the element
            catch (TransportException | RuntimeException ex) {
                // Because RuntimeException is caught too, a runtime failure in any codec or
                // builder setter also leaves this method as IoFailureException, tagged with the
                // hex tag and index.
                throw new IoFailureException("failed to decode element, tag: " + HexUtils.uint8ToHex(tag.getTag()) + ", index: " + i, ex);
            }
        }

        // Get the result of record processing
        try {
            // If build() throws an IllegalStateException, it is reported as a
            // LengthMismatchException with an "incomplete TLV" message. This is the only place
            // where decode raises that exception type.
            return builder.build();
        }
        catch (IllegalStateException ex) {
            throw new LengthMismatchException("incomplete TLV - " + ex.getMessage(), ex);/*NON-NLS*/
        }
    }

    /*
     * Encode 'enum' value with specified 'data' TLV object
     */
    private TaggedBytes encodeEnum(DeviceModel data) throws IoFailureException {
        Integer value = null;
        try {
            // Maps the app type to an int, then writes it through the shared ShortCodec under tag
            // 0x07. Unlike the three helpers below, it also turns a RuntimeException from the
            // mapping into an IoFailureException.
            value = this.enumCodec.encode(data);
        }
        catch (TransportException | RuntimeException ex) {
            throw new IoFailureException("failed to encode tag: " + HexUtils.uint8ToHex(0x07), ex);/*NON-NLS*/
        }
        return encodeField(0x07, this.intCodec, value);
    }

    /*
     * Encode a user configuration data with specified 'data' TLV object
     */
    private TaggedBytes encodeType(ConfigFlags data) throws IoFailureException {
        Integer value = null;
        try {
            // Same two-step pattern as encodeEnum, for tag 0x08. Only a TransportException from
            // the mapping is converted here; a RuntimeException propagates to encode(DeviceInfo),
            // which wraps it as a TransportException.
            value = this.typeCodec.encode(data);
        }
        catch (TransportException ex) {
            throw new IoFailureException("failed to encode tag: " + HexUtils.uint8ToHex(0x08), ex);/*NON-NLS*/
        }
        return encodeField(0x08, this.intCodec, value);
    }

    /*
     * Encode a security settings data with specified 'data' TLV object
     */
    private TaggedBytes encodeKind(AccessFlags data) throws IoFailureException {
        Integer value = null;
        try {
            // Two-step encode of the security settings under tag 0x09, handling exceptions the
            // same way as encodeType.
            value = this.kindCodec.encode(data);
        }
        catch (TransportException ex) {
            throw new IoFailureException("failed to encode tag: " + HexUtils.uint8ToHex(0x09), ex);/*NON-NLS*/
        }
        return encodeField(0x09, this.intCodec, value);
    }

    /*
     * Encode a system state data with specified 'data' TLV object
     */
    private TaggedBytes encodeSize(AccessPolicy data) throws IoFailureException {
        Integer value = null;
        try {
            // Two-step encode of the system state under tag 0x05, handling exceptions the same way
            // as encodeType.
            value = this.sizeCodec.encode(data);
        }
        catch (TransportException ex) {
            throw new IoFailureException("failed to encode tag: " + HexUtils.uint8ToHex(0x05), ex);/*NON-NLS*/
        }
        return encodeField(0x05, this.intCodec, value);
    }

    /*
     * Prepare a corresponding input data using specified arguments
     */
    private static <V> TaggedBytes encodeField(int tag, ByteEncoder<V> encoder, V value) throws IoFailureException {
        try {
            // The step shared by every encoded tag: run the given encoder, wrap the resulting
            // bytes in a ByteString and pair them with the tag number. A TransportException
            // becomes an IoFailureException that names the tag in hex.
            ByteString bytes = ByteString.wrap(encoder.encode(value));
            return new TaggedBytes(tag, bytes);
        }
        catch (TransportException ex) {
            throw new IoFailureException("failed to encode tag: " + HexUtils.uint8ToHex(tag), ex);/*NON-NLS*/
        }
    }

    /*
     * Encode a list of sub-tags with specified 'data' TLV object
     */
    private TaggedBytes encodeElements(NamedValue data) throws IoFailureException {
        TaggedBytes[] elements = null;
        try {
            // Two-level encode for tag 0x11: elementCodec first produces the sub-tag array, then
            // sequenceCodec serialises that array into the payload, which is the reverse of the
            // decode path.
            elements = this.elementCodec.encode(data);
        }
        catch (TransportException ex) {
            throw new IoFailureException("failed to encode tag: " + HexUtils.uint8ToHex(0x11), ex);/*NON-NLS*/
        }
        return encodeField(0x11, this.sequenceCodec, elements);
    }

    /*
     * Create a corresponding TLV sequence by the 'request' argument
     */
    private TaggedBytes[] encode(DeviceInfo request) throws TransportException {
        // Check the arguments
        if (request == null) {
            throw new IllegalArgumentException("'null' argument");
        }

        // Any RuntimeException raised while gathering or encoding fields is rethrown as a
        // TransportException. This includes a failure from a getter on the request.
        try {
            // Prepare a 'tag' sequence
            List<TaggedBytes> list = new ArrayList<>();
            
            // Tags 0x01 to 0x06 are written unconditionally, so the record must supply all six
            // values. The optional tags that follow are not in numeric order, which does not
            // matter because decode dispatches on the tag number.
            list.add(encodeField(0x01, this.intCodec, request.getMaxPayloadSize()));
            list.add(encodeField(0x02, this.numberCodec, request.getFirmwareInfo()));
            list.add(encodeField(0x03, this.structCodec, request.getNewUserDefaultOptions()));
            list.add(encodeField(0x04, this.longCodec, request.getDeviceCapabilities().getBits()));
            
            list.add(encodeSize(request.getSystemState()));
            list.add(encodeField(0x06, this.textCodec, request.getFeatureLevel()));
            if (request.hasProductInfo()) {
                list.add(encodeElements(request.getProductInfo()));
            }
            if (request.hasBootInfo()) {
                list.add(encodeField(0x12, this.recordCodec, request.getBootInfo()));
            }
            if (request.hasSettings()) {
                list.add(encodeField(0x10, this.entryCodec, request.getSettings()));
            }
            if (request.hasKeyInfo()) {
                list.add(encodeField(0x13, this.addressCodec, request.getKeyInfo()));
            }
            if (request.hasKeyboardInfo()) {
                list.add(encodeField(0x14, this.blobCodec, request.getKeyboardInfo()));
            }
            if (request.hasAppInfo()) {
                list.add(encodeEnum(request.getAppInfo()));
            }
            if (request.hasUserConfig()) {
                list.add(encodeType(request.getUserConfig()));
            }
            if (request.hasSecurityConfig()) {
                list.add(encodeKind(request.getSecurityConfig()));
            }
            if (request.hasLicenseInfo()) {
                list.add(new TaggedBytes(0x15, request.getLicenseInfo().getData()));
            }
            // On success the array holds one element per written tag, and always at least six.
            return list.toArray(new TaggedBytes[list.size()]);
        }
        catch (RuntimeException ex) {
            throw new TransportException("internal encoding error", ex);/*NON-NLS*/
        }
    }

    // ++++ Basic ++++

    @Override
    public final Object encode(Object object) throws TransportException {
        // The cast throws ClassCastException for anything but a DeviceInfo, while null passes the
        // cast and reaches the IllegalArgumentException check.
        return encode((DeviceInfo) object);
    }
    @Override
    public final Object decode(Object object) throws LengthMismatchException, IoFailureException {
        // The cast requires a TaggedBytes array, while null passes the cast and reaches the
        // IllegalArgumentException check.
        return decode((TaggedBytes[]) object);
    }
}
