/*
 * Encodes and decodes a CardProfile as a TLV element whose outer tag, 16 to 21, gives the user ID
 * type CODE_0 to CODE_5. The element's value is a TLV list of optional profile fields. Each inner
 * tag has its own codec or value wrapper: decodeEntry dispatches on the inner tag, and encodeEntry
 * writes one element for each field the profile has. typeForTag is shared by decoding and accepts,
 * while encodeEntry holds the reverse mapping, so the two must change together. Outer and inner
 * tags are separate, so 16 and 17 mean a user type outside but attestation and nonce inside.
 */
package app.codec2;

import app.codec.BlobCodec;
import app.codec.longs.LongCodec;
import app.codec.tlv.InfoListCodec;
import codec.impl.DefaultFieldsCodec;
import app.codec3.BufferedCodec;
import app.codec9.ByteCodec;
import app.codec9.ByteEncoder;
import app.frame2.DualSectionCodec;
import app.hex.HexUtils;
import app.protocol.template.TemplateInfoMessage;
import access.MacAddress;
import codec.base.ElementCodec;
import codec.base.FieldsCodec;
import codec.base.MultiCodec;
import codec.bytes.ByteString;
import codec.values.Blob64;
import codec.values.BitFlags16;
import codec.values.BitFlags8;
import codec.values.BitMask;
import codec.values.CardProfile;
import codec.values.Code8;
import codec.values.DigitCode;
import codec.values.DigitString;
import codec.values.PermissionBits;
import codec.values.SmallCode;
import codec.values.TextValue;
import codec.values.TextValue2;
import codec.values.UInt16Value;
import codec.values.UserId;
import nonce.Nonce;
import codec6.SerializationCodec;
import codec7.TaggedBytes;
import app.credential.Credential;
import error2.IoFailureException;
import error2.LengthMismatchException;
import error2.TransportException;
import schedule.ActivationConfig;
import settings2.Options;
import codec.options.OptionsCodec;
import values2.UInt32;

import java.util.ArrayList;
import java.util.List;

public final class RecordCodec
extends BufferedCodec
implements ElementCodec<CardProfile> {

    /**
     * Splits the outer value into elements, parses and builds the nested list under tag 9, and
     * serialises the final element list.
     */
    protected final FieldsCodec tlvParser = new DefaultFieldsCodec();

    /**
     * Each codec field serves one inner tag and is used through read when decoding and encode when
     * encoding. Tags 1, 2, 18, 19 and 32 use no codec and wrap the raw element bytes instead.
     */
    protected final ByteCodec <Code8> idCodec = new IdCodec();
    protected final ByteCodec <DigitString> digitCodec = new BcdCodec();
    protected final ByteCodec <BitMask> bitMaskCodec = new CounterCodec();
    protected final ByteCodec <ActivationConfig> activationCodec = new DualSectionCodec();
    protected final ByteCodec <Options> optionsCodec = new OptionsCodec();
    protected final ByteCodec <UInt32> uint32Codec = new LongCodec();
    protected final ByteCodec <BitFlags8> bitFlags8Codec = new UnsignedIntCodec();
    protected final ByteCodec <BitFlags16> bitFlags16Codec = new CounterCodec2();
    protected final ByteCodec <Nonce> nonceCodec = new SerializationCodec();
    protected final MultiCodec <TemplateInfoMessage> infoListCodec = new InfoListCodec();
    protected final ByteCodec <UInt16Value> scalarCodec = new ScalarCodec();
    protected final ByteCodec <MacAddress> blobCodec = new BlobCodec();
    protected final ByteCodec <PermissionBits> intCodec = new IntCodec();

    /**
     * The outer tag is mapped to a user type first, so an unsupported tag fails before any inner
     * bytes are parsed.
     */
    private CardProfile decodeEntry (
        final TaggedBytes codedValue
    )
    throws IoFailureException
    {
        if (codedValue == null)
            throw new IllegalArgumentException("'null' argument");

        final SmallCode userType = typeForTag(codedValue.getTag());
        final UserId.UserIdBuilder userIdBuilder = new UserId.UserIdBuilder();
        userIdBuilder.setType(userType);

        final CardProfile.CardProfileBuilder entryBuilder = new CardProfile.CardProfileBuilder();
        try {
            final ByteString data = codedValue.getBytes();
            final TaggedBytes[] elements = tlvParser.read(data);
            // Fields are filled in list order. Unknown inner tags are skipped, and a repeated tag
            // calls the same setter again.
            for (int i = 0; i < elements.length; ++i) {
                final TaggedBytes element = elements[i];
                try {
                    switch (element.getTag()) {
                    case 16:
                        {
                            // Inner tag 16 is the attestation field and has nothing to do with
                            // outer tag 16.
                            final ActivationConfig field = activationCodec.read(element.getBytes());
                            entryBuilder.setAttestation(field);
                        }
                        break;
                    case 3:
                        {
                            final BitFlags8 field = bitFlags8Codec.read(element.getBytes());
                            entryBuilder.setCertificate(field);
                        }
                        break;
                    case 18:
                        {
                            // The counter keeps the raw element bytes; encodeEntry writes them
                            // back under tag 18 through getData.
                            final TextValue2 field = new TextValue2(element.getBytes());
                            entryBuilder.setCounter(field);
                        }
                        break;

                    case 32:
                        {
                            // fixed 56-byte value
                            final ByteString bytes = element.getBytes();
                            // The seal must be exactly 56 bytes. For example, 40 bytes raises
                            // LengthMismatchException(56, 40), while 60 bytes is reported as an
                            // overfull buffer.
                            final int length = bytes.length();
                            if (length != 56) {
                                if (length < 56)
                                    throw new LengthMismatchException(56, length);
                                throw new TransportException("overfull buffer - total bytes: " + length);
                            }
                            final Credential field = new Credential(bytes);
                            entryBuilder.setSeal(field);
                        }
                        break;
                    case 7:
                        {
                            final BitMask field = bitMaskCodec.read(element.getBytes());
                            entryBuilder.setFlags(field);
                        }
                        break;

                    case 17:
                        {
                            final Nonce field = nonceCodec.read(element.getBytes());
                            entryBuilder.setNonce(field);
                        }
                        break;
                    case 22:
                        {
                            final MacAddress field = blobCodec.read(element.getBytes());
                            entryBuilder.setOwner(field);
                        }
                        break;
                    case 23:
                        {
                            final PermissionBits field = intCodec.read(element.getBytes());
                            entryBuilder.setPermissions(field);
                        }
                        break;
                    case 5:
                        {
                            // The PIN uses BcdCodec's packed form, so a zero-length value decodes
                            // to an empty DigitString.
                            final DigitString field = digitCodec.read(element.getBytes());
                            entryBuilder.setPin(field);
                        }
                        break;
                    case 9:
                        {
                            // Tag 9 carries a nested TLV list; its elements are parsed here and
                            // infoListCodec builds the message from them.
                            final TaggedBytes[] items = tlvParser.read(element.getBytes());
                            final TemplateInfoMessage field = infoListCodec.decode(items);
                            entryBuilder.setPublicKey(field);
                        }
                        break;
                    case 19:
                        {
                            final Blob64 field = new Blob64(element.getBytes());
                            entryBuilder.setReference(field);
                        }
                        break;
                    case 20:
                        {
                            final BitFlags16 field = bitFlags16Codec.read(element.getBytes());
                            entryBuilder.setRevocation(field);
                        }
                        break;
                    case 4:
                        {
                            final UInt32 field = uint32Codec.read(element.getBytes());
                            entryBuilder.setSessionKey(field);
                        }
                        break;
                    case 2:
                        {
                            final TextValue field = new TextValue(element.getBytes());
                            entryBuilder.setSignature(field);
                        }
                        break;
                    case 21:
                        {
                            final UInt16Value field = scalarCodec.read(element.getBytes());
                            entryBuilder.setState(field);
                        }
                        break;
                    case 0:
                        {
                            // Tags 0 and 1 go to the UserId builder, not the profile builder; the
                            // UserId is assembled only after the loop.
                            final Code8 field = idCodec.read(element.getBytes());
                            userIdBuilder.setSubType(field);
                        }
                        break;
                    case 8:
                        {
                            final Options options = optionsCodec.read(element.getBytes());
                            entryBuilder.setTicket(options);
                        }
                        break;
                    case 1:
                        {
                            // The UUID digits keep the raw element bytes; encodeEntry writes
                            // getData back under tag 1.
                            final DigitCode field = new DigitCode(element.getBytes());
                            userIdBuilder.setUuid(field);
                        }
                        break;

                    default:
                        // nothing
                    }
                } catch (TransportException | RuntimeException e) {
                    // Any failure inside one element, checked or runtime, is rethrown with the
                    // inner tag in hex and the element's index.
                    throw new IoFailureException("failed to decode element"
                        + ", tag: " + HexUtils.uint8ToHex(element.getTag())
                        + ", index: " + i, e);
                }
            }
            // Building the UserId after the loop lets tags 0 and 1 appear anywhere in the list. If
            // either build throws IllegalStateException, the catch below reports it as
            // IoFailureException.
            entryBuilder.setUserId(userIdBuilder.build());
            return entryBuilder.build();
        } catch (final TransportException | IllegalStateException e) {
            // Also covers errors raised outside the per-element catch, such as the tlvParser read
            // of the outer value and the two builds.
            throw new IoFailureException("invalid value - " + e.getMessage(), e);
        }
    }

    /**
     * Maps outer tags 16 to 21 one-to-one onto CODE_0 to CODE_5; for example, 19 gives CODE_3. Any
     * other tag throws IoFailureException. encodeEntry applies the inverse mapping, from type
     * value to tag.
     */
    private static SmallCode typeForTag (
        final int tag
    )
    throws IoFailureException
    {
        switch (tag) {
        case 16:
            return SmallCode.CODE_0;
        case 17:
            return SmallCode.CODE_1;
        case 18:
            return SmallCode.CODE_2;
        case 19:
            return SmallCode.CODE_3;
        case 20:
            return SmallCode.CODE_4;
        case 21:
            return SmallCode.CODE_5;
        }
        throw new IoFailureException("unsupported tag: " + HexUtils.uint8ToHex(tag));
    }

    /**
     * Runs the given ByteEncoder on the value and uses the resulting bytes as the value of a TLV
     * element with the given tag. A TransportException from the encoder becomes an
     * IoFailureException that names the tag.
     */
    private static <V> TaggedBytes encodeField (
        final int tag,
        final ByteEncoder<V> encoder,
        final V value
    )
    throws IoFailureException
    {
        try {
            final ByteString data = ByteString.wrap(encoder.encode(value));
            return new TaggedBytes(tag, data);
        } catch (final TransportException e) {
            throw new IoFailureException("failed to encode tag: " + HexUtils.uint8ToHex(tag), e);
        }
    }

    /**
     * Writes the UUID unconditionally and every other field only when the profile reports it as
     * present, then wraps the list under the tag chosen from the user type.
     */
    private TaggedBytes encodeEntry (
        final CardProfile entry
    )
    throws TransportException
    {
        if (entry == null)
            throw new IllegalArgumentException("'null' argument");

        try {
            final SmallCode userType = entry.getUserId().getType();
            final int tag;
            // This is the inverse of typeForTag: type value 3 gives tag 19, and a value outside 0
            // to 5 is rejected.
            switch (userType.getValue()) {
            case 0:
                tag = 16;
                break;
            case 1:
                tag = 17;
                break;
            case 2:
                tag = 18;
                break;
            case 3:
                tag = 19;
                break;
            case 4:
                tag = 20;
                break;
            case 5:
                tag = 21;
                break;
            default:
                throw new IoFailureException("unsupported user ID type: " + userType);
            }
            // Elements are appended in a fixed order that is not sorted by tag (16 before 8, 32
            // before 9); decodeEntry does not depend on the order.
            final List<TaggedBytes> list = new ArrayList<>();

            final UserId userId = entry.getUserId();
            // Tag 0 is optional and is written only when the user ID has a sub type.
            if (userId.hasSubType())
                list.add(encodeField(0, idCodec, userId.getSubType()));

            // Tag 1 is the only element written without a presence check.
            list.add(new TaggedBytes(1, userId.getUuid().getData()));

            if (entry.hasSignature())
                list.add(new TaggedBytes(2, entry.getSignature().getBytes2()));

            if (entry.hasCertificate()) {
                // Tag 3 is encoded directly rather than through encodeField, so a
                // TransportException from bitFlags8Codec passes out unwrapped.
                final ByteString data = ByteString.wrap(bitFlags8Codec.encode(entry.getCertificate()));
                list.add(new TaggedBytes(3, data));
            }

            if (entry.hasSessionKey()) {
                list.add(encodeField(4, uint32Codec, entry.getSessionKey()));
            }

            if (entry.hasPin())
                list.add(encodeField(5, digitCodec, entry.getPin()));

            if (entry.hasFlags())
                list.add(encodeField(7, bitMaskCodec, entry.getFlags()));

            if (entry.hasAttestation())
                list.add(encodeField(16, activationCodec, entry.getAttestation()));

            if (entry.hasTicket())
                list.add(encodeField(8, optionsCodec, entry.getTicket()));

            // The seal bytes are written without a length check here; decodeEntry accepts only
            // exactly 56 bytes.
            if (entry.hasSeal())
                list.add(new TaggedBytes(32, entry.getSeal().getData()));

            if (entry.hasPublicKey()) {
                final TaggedBytes[] items = infoListCodec.encode(entry.getPublicKey());
                // tlvParser serves as the ByteEncoder for tag 9 and serialises the info elements
                // into the bytes of the nested list.
                list.add(encodeField(9, tlvParser, items));
            }

            if (entry.hasNonce()) {
                list.add(encodeField(17, nonceCodec, entry.getNonce()));
            }
            if (entry.hasRevocation())
                list.add(encodeField(20, bitFlags16Codec, entry.getRevocation()));
            if (entry.hasCounter())
                list.add(new TaggedBytes(18, entry.getCounter().getData()));

            if (entry.hasReference())
                list.add(new TaggedBytes(19, entry.getReference().getData()));

            if (entry.hasState())
                list.add(encodeField(21, scalarCodec, entry.getState()));

            if (entry.hasOwner())
                list.add(encodeField(22, blobCodec, entry.getOwner()));

            if (entry.hasPermissions())
                list.add(encodeField(23, intCodec, entry.getPermissions()));

            final TaggedBytes[] elements = list.toArray(new TaggedBytes[list.size()]);
            final ByteString data = ByteString.copyOf(tlvParser.encode(elements));
            // The outer element gets the tag derived from the user type, so encoding and then
            // decoding keeps the type.
            return new TaggedBytes(tag, data);
        } catch (final RuntimeException e) {
            throw new TransportException("internal encoding error", e);
        }
    }

    // Encoder
    //
    @Override public final TaggedBytes encode (final CardProfile value) throws TransportException {
        return encodeEntry(value);
    }

    // Decoder
    //
    @Override public final CardProfile decode (final TaggedBytes codedValue) throws IoFailureException {
        return decodeEntry(codedValue);
    }

    /**
     * Returns true exactly for outer tags 16 to 21. It reuses typeForTag, so acceptance and
     * decoding always agree.
     */
    @Override public final boolean accepts (final TaggedBytes codedValue) {
        if (codedValue == null)
            throw new IllegalArgumentException("'null' argument");

        try {
            typeForTag(codedValue.getTag());
            return true;
        } catch (final IoFailureException e) {
            return false;
        }
    }
}
