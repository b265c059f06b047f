/*
 * Converts Descriptor parameters to and from the sub-TLV arrays that TlvCodec wraps in an outer
 * TLV. Encoding always emits the key, group, flags, value size and current value, then adds
 * sub-TLVs for the range bounds, step and picker list only when present. Decoding reads sub-TLVs
 * in any order into a Descriptor.Builder, then checks the value size, builds the range and the
 * picker list, and lets build() report any other missing field. One value codec, chosen by the
 * current value's type, encodes and decodes the value, the bounds, the step and every picker
 * entry, and every decoding failure ends as IoFailureException.
 */
package app.tlv;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.descriptor.DescriptorFactory;
import app.hex.HexUtils;
import buffer2.ArrayReader;
import codec.base.ElementCodec;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import codec7.TaggedBytes;
import dpvalue.Descriptor;
import dpvalue.Flags;
import dpvalue.Range;
import dpvalue.Type2;
import dpvalue.Uint8;
import dpvalue.Value;
import dpvalue.ValueList;
import error2.IoFailureException;
import error2.TransportException;
import java.util.ArrayList;
import java.util.List;
import secure.codec.CodecRegistry;

public final class ParamCodec2 extends TlvCodec<Descriptor> {

  /**
   * Decodes sub-TLV 2 into the builder's group and encodes the group back.
   */
  protected final ElementCodec<Uint8> rangeCodec = new CountCodec();
  /**
   * Decodes sub-TLV 3 into the builder's flags.
   */
  protected final ElementCodec<Flags> idCodec = new IdCodec();
  /**
   * Carries the current value's byte size; decoding reads it from sub-TLV 4.
   */
  protected final ElementCodec<Integer> countCodec = new KeyTlvTag();
  /**
   * Carries the number of picker values; decoding reads it from sub-TLV 9.
   */
  protected final ElementCodec<Integer> lengthCodec = new DataTlvTag();
  protected final DescriptorFactory factory;

  /**
   * C'tor.
   */
  public ParamCodec2() {
    this(new CodecRegistry());
  }

  /**
   * C'tor.
   * 
   * @param encoderFactory
   *          the encoder factory to use for encoding values; not {@code null}
   */
  private ParamCodec2(DescriptorFactory encoderFactory) {
    super();
    this.factory = encoderFactory;
  }

  /**
   * @param tag
   *          the value tag
   * @param paramTlvs
   *          the parameter sub-TLVs; not {@code null}
   * @return a {@link Descriptor} instance
   * @throws IoFailureException
   *           if decoding failed
   */
  private Descriptor decodeParam(Type2 tag,
      TaggedBytes[] paramTlvs) throws IoFailureException {
    // A single codec, chosen from the outer tag's type, decodes the current value, both bounds,
    // the step and the picker entries.
    app.descriptor.Descriptor encoder = this.factory.createDescriptor(tag);
    Descriptor.Builder builder = new Descriptor.Builder();
    Integer encodedSize = null;
    ByteString valueEncoded = null;
    Value min = null;
    Value max = null;
    Integer pickerDataLen = null;
    AbstractBytes elementValue = null;
    ByteString pickerData = null;
    // Unknown tags are ignored, and a repeated tag overwrites the earlier value or builder field.
    for(int i = 0; i < paramTlvs.length; ++i) {
      TaggedBytes tlvBlock = paramTlvs[i];
      try{
        switch(tlvBlock.getTag()) {
          case 1:
            builder.key(valueCodec.decode(tlvBlock));
            break;
          case 2:
            builder.group(rangeCodec.decode(tlvBlock));
            break;
          case 3:
            builder.flags(idCodec.decode(tlvBlock));
            break;
          case 4:
            encodedSize = countCodec.decode(tlvBlock);
            break;
          case 5:
             elementValue = tlvBlock.getBytes();
             // Decoded at once into the builder. The raw bytes are kept so the length check and
             // the picker width can use them later.
             Value elementObject = (Value) encoder.read(elementValue);
             builder.currentValue(elementObject);
            break;
          case 6:
            // valueEncoded is scratch space shared by the min, max and step cases. Only min and
            // max are kept for after the loop.
            valueEncoded = tlvBlock.getBytes();
            min = (Value) encoder.read(valueEncoded);
            break;
          case 7:
            valueEncoded = tlvBlock.getBytes();
            max = (Value) encoder.read(valueEncoded);
            break;
          case 8:
            valueEncoded = tlvBlock.getBytes();
            builder.stepValue((Value) encoder.read(valueEncoded));
            break;
          case 9:
            // The picker count and the picker bytes are only stored here, because splitting the
            // bytes needs the current value's length, which may arrive later.
            pickerDataLen = lengthCodec.decode(tlvBlock);
            break;
          case 10:
            pickerData = tlvBlock.getBytes();
            break;
          default:
            break;
        }
      } catch(TransportException | RuntimeException e) {
        // Rethrows failures with the tag in hex and the array index, for example "tag: 06, index:
        // 5".
        throw new IoFailureException("failed to decode element, tag: "
            + HexUtils.uint8ToHex(tlvBlock.getTag()) + ", index: " + i, e);
      }
    }
    // Only the size and the value are checked here. A missing key, group or flags is left to
    // builder.build().
    if(encodedSize == null) {
      throw new IoFailureException("incomplete param TLV - missing sub-TLV: "
          + HexUtils.uint8ToHex(4));
    }
    if(elementValue == null) {
      throw new IoFailureException("incomplete param TLV - missing sub-TLV: "
          + HexUtils.uint8ToHex(5));
    }
    int valueDataLen = encodedSize.intValue();
    // For example, size 2 with a 2-byte value passes, while size 4 with the same value fails as
    // "exp: 4, got: 2".
    if(valueDataLen != elementValue.length()) {
      throw new IoFailureException("length mismatch - exp: " + valueDataLen + ", got: "
          + elementValue.length());
    }
    // A range is built if either bound was present. Any IllegalArgumentException from Range, such
    // as one for a rejected pair of bounds, becomes IoFailureException.
    if((min != null) || (max != null)) {
      try{
        builder.valueRange(new Range(min, max));
      } catch(IllegalArgumentException e) {
        throw new IoFailureException("invalid value range sub-TLV", e);
      }
    }
    if((pickerDataLen != null) || (pickerData != null)) {
      try{
        // If only one of sub-TLVs 9 and 10 was sent, buildPicker throws IllegalArgumentException
        // for the null, which is reported as "invalid picker sub-TLV". Each entry is read with the
        // current value's byte length as its width.
        builder.pickerValues(buildPicker(pickerDataLen, pickerData, valueDataLen, encoder));
      } catch(TransportException | RuntimeException e) {
        throw new IoFailureException("invalid picker sub-TLV", e);
      }
    }
    try{
      return builder.build();
    } catch(IllegalStateException e) {
      // Builder IllegalStateException messages, for example for fields it finds unset, are kept in
      // the IoFailureException text.
      throw new IoFailureException("incomplete param TLV: " + e.getMessage(), e);
    }
  }

  /**
   * @param pickerDataLen
   *          the number of picker values
   * @param pickerData
   *          the picker data
   * @param elementMaxLen
   *          the length of each picker value to read
   * @param encoder
   *          the encoder to use for decoding the picker values
   * @return the picker values
   * @throws TransportException
   *           if decoding failed
   */
  private static ValueList buildPicker(Integer pickerDataLen,
      ByteString pickerData, int elementMaxLen, app.descriptor.Descriptor encoder) throws TransportException {
    if(pickerDataLen == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(pickerData == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    if(encoder == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // A negative count is refused, and the product is computed as a long so that a large count
    // cannot overflow an int and slip past the size check.
    int count = pickerDataLen.intValue();
    if(count < 0) {
      throw new IoFailureException("invalid picker value count: " + count);
    }
    // For example, a count of 3 with 2-byte values needs at least 6 bytes. With 5 bytes it fails
    // here, and with 7 bytes it fails the leftover check below.
    if((long)count * elementMaxLen > pickerData.length()) {
      throw new IoFailureException("picker value count exceeds data: " + count);
    }
    Value[] elements = new Value[count];
    ByteBuffer2 bulkLevelReader = new ArrayReader(pickerData);
    for(int i = 0; i < count; ++i) {
      // Reads consecutive fixed-width slices, so entry i covers bytes from i*width up to
      // (i+1)*width.
      AbstractBytes fragment = bulkLevelReader.readRange(elementMaxLen);
      Value elem = (Value) encoder.read(fragment);
      elements[i] = elem;
    }
    int remaining = bulkLevelReader.remaining();
    // Bytes remaining after all values have been read is reported as an overfull buffer.
    if(remaining > 0) {
      throw new IoFailureException("overful picker value buffer: "
          + remaining);
    }
    // The list takes its type from the value codec's header, which ties every entry to that type.
    Type2 r = encoder.getHeader();
    return new ValueList(r, elements);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final Descriptor buildParam(Type2 tag,
      TaggedBytes[] opTlvs) throws IoFailureException {
    return decodeParam(tag, opTlvs);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final TaggedBytes[] encodeSubTlvs(Descriptor operationArg) throws TransportException {
    // Uses a list because the number of sub-TLVs depends on which optional fields the descriptor
    // has.
    List<TaggedBytes> encodedStruct = new ArrayList<>();

    TaggedBytes encodedId = valueCodec.encode(operationArg.getKey());
    encodedStruct.add(encodedId);

    TaggedBytes encodedRange = rangeCodec.encode(operationArg.getGroup());
    encodedStruct.add(encodedRange);

    TaggedBytes encodedTypeId = idCodec.encode(operationArg.getFlags());
    encodedStruct.add(encodedTypeId);

    Value value = operationArg.getCurrentValue();
    // Chosen by the current value's type, the same type getTag reports, so decoding selects the
    // matching codec from the outer tag.
    app.descriptor.Descriptor encoder = this.factory.createDescriptor(value.getType());
    byte[] encodedData = (byte[])encoder.encode(value);
    TaggedBytes encodedValue = new TaggedBytes(5, ByteString.wrap(encodedData));
    // The size sub-TLV is written before the value, and it holds the byte length of the encoded
    // current value.
    encodedStruct.add(countCodec.encode(encodedValue.getBytes().length()));
    encodedStruct.add(encodedValue);

    if(operationArg.hasValueRange()) {
      Range range = operationArg.getValueRange();
      // Both bounds are always written together, as sub-TLVs 6 and 7, with the same codec as the
      // current value.
      byte[] encodedMin = (byte[])encoder.encode(range.getMin());
      TaggedBytes min = new TaggedBytes(6, ByteString.wrap(encodedMin));
      encodedStruct.add(min);
      byte[] encodedMax = (byte[])encoder.encode(range.getMax());
      TaggedBytes max = new TaggedBytes(7, ByteString.wrap(encodedMax));
      encodedStruct.add(max);
    }

    if(operationArg.hasStepValue()) {
      byte[] encodedStep = (byte[])encoder.encode(operationArg.getStepValue());
      TaggedBytes step = new TaggedBytes(8, ByteString.wrap(encodedStep));
      encodedStruct.add(step);
    }

    if(operationArg.hasPickerValues()) {
      ValueList pickerData = operationArg.getPickerValues();
      Value[] elements = pickerData.getValues();
      // The count goes into its own sub-TLV so that decoding can split sub-TLV 10 into that many
      // equal slices.
      TaggedBytes encodedCount = lengthCodec.encode(elements.length);
      encodedStruct.add(encodedCount);

      // An empty picker list still writes a count of 0 and an empty sub-TLV 10. On decoding these
      // give an empty list, since 0 × width fits in 0 bytes.
      ByteString rawData = ByteString.EMPTY2;
      if(elements.length > 0) {
        // Sizes the writer as count × current value width. For example, 4 entries of a 2-byte
        // value need 8 bytes, matching the exact length that decoding requires.
        int usableMaxLen = elements.length * encodedValue.getBytes().length();
        ByteWriter w = new buffer2.ArrayWriter(usableMaxLen);

        for(Value entry : elements) {
          byte[] decoded = (byte[])encoder.encode(entry);
          w.writeBytes(decoded);
        }
        rawData = w.getSink();
      }
      TaggedBytes encodedPlist = new TaggedBytes(10, rawData);
      encodedStruct.add(encodedPlist);
    }

    // Order: key, group, flags, size, value, then any bounds, step, picker count and picker data.
    return encodedStruct.toArray(new TaggedBytes[encodedStruct.size()]);
  }

  /**
   * @param messageElement
   *          the message element to get the tag for
   * @return the tag ID to use
   */
  @Override
  protected final Type2 getTag(Descriptor messageElement) {
    // Uses the current value's type, which TlvCodec turns into the outer tag and passes back into
    // decodeParam on decoding.
    return messageElement.getCurrentValue().getType();
  }
}
