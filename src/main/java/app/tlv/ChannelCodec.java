/*
 * Converts KeyValue elements to and from the sub-TLV arrays that TlvCodec wraps in an outer TLV.
 * Encoding emits three sub-TLVs: the key through the inherited valueCodec, the byte size of the
 * encoded value through countCodec, and the value itself under tag 5. Decoding accepts those
 * sub-TLVs in any order, requires sub-TLVs 1, 4 and 5, and checks that the declared size matches
 * the value bytes. The value codec comes from the factory, keyed by the value's type; getTag
 * supplies that type on encoding, and TlvCodec passes the outer tag's type back in on decoding.
 */
package app.tlv;

import app.codec9.ByteDecoder;
import app.descriptor.Descriptor;
import app.descriptor.DescriptorFactory;
import app.hex.HexUtils;
import codec.base.ElementCodec;
import codec.bytes.AbstractBytes;
import codec.bytes.ByteString;
import codec7.TaggedBytes;
import dpvalue.KeyValue;
import dpvalue.Type2;
import app.device.Uint16;
import dpvalue.Value;
import error2.IoFailureException;
import error2.TransportException;
import secure.codec.CodecRegistry;

/**
 * Encodes and decodes key/value elements.
 */
public final class ChannelCodec extends TlvCodec<KeyValue> {

  /**
   * Reads the size sub-TLV that decodeSubTlvs takes from tag 4, and writes the encoded value's
   * byte count.
   */
  protected final ElementCodec<Integer> countCodec = new KeyTlvTag();
  protected final DescriptorFactory factory;

  /**
   * C'tor.
   */
  public ChannelCodec() {
    // Uses a new CodecRegistry as the factory that supplies a value codec for each value type.
    this(new CodecRegistry());
  }

  /**
   * C'tor.
   * 
   * @param encoderFactory
   *          the encoder factory to use for encoding values; not {@code null}
   */
  private ChannelCodec(DescriptorFactory encoderFactory) {
    super();
    this.factory = encoderFactory;
  }

  /**
   * @param tag
   *          the value tag
   * @param bulkLevelTlvs
   *          the bulk level TLVs for decoding; not {@code null}
   * @return a {@link KeyValue} instance
   * @throws IoFailureException
   *           if decoding failed
   */
  private KeyValue decodeSubTlvs(Type2 tag,
      TaggedBytes[] bulkLevelTlvs) throws IoFailureException {
    // One decoder serves the whole element, chosen from the outer tag's type rather than from
    // anything in the sub-TLVs.
    ByteDecoder elementDecoder = this.factory.createDescriptor(tag);
    Integer encodedSize = null;
    Uint16 elementId = null;
    AbstractBytes elementValue = null;
    Value value = null;
    // If a tag repeats, the later sub-TLV overwrites the earlier one, and tags other than 1, 4 and
    // 5 are skipped.
    for(int i = 0; i < bulkLevelTlvs.length; ++i) {
      TaggedBytes bulkLevelTlv = bulkLevelTlvs[i];
      try{
        switch(bulkLevelTlv.getTag()) {
          case 1:
            elementId = valueCodec.decode(bulkLevelTlv);
            break;
          case 4:
            encodedSize = countCodec.decode(bulkLevelTlv);
            break;
          case 5:
             elementValue = bulkLevelTlv.getBytes();
             // The value is decoded as soon as it is met. Its raw bytes are kept for the size
             // check after the loop.
             value = (Value)elementDecoder.read(elementValue);
            break;
          default:
            break;
        }
      } catch(TransportException | RuntimeException e) {
        // Checked and runtime failures alike are rethrown with the tag in hex and the array index,
        // for example "tag: 05, index: 2".
        throw new IoFailureException("failed to decode element, tag: "
            + HexUtils.uint8ToHex(bulkLevelTlv.getTag()) + ", index: " + i, e);
      }
    }
    // Each of the three mandatory sub-TLVs is checked only after the whole array has been read, so
    // their order does not matter.
    if(elementId == null) {
      throw new IoFailureException("mandatory sub-TLV missing: "
          + HexUtils.uint8ToHex(1));
    }
    if(encodedSize == null) {
      throw new IoFailureException("mandatory sub-TLV missing: "
          + HexUtils.uint8ToHex(4));
    }
    if(elementValue == null) {
      throw new IoFailureException("mandatory sub-TLV missing: "
          + HexUtils.uint8ToHex(5));
    }
    int windowDataLen = encodedSize.intValue();
    // For example, a declared size of 4 with 3 value bytes fails with "length mismatch - exp: 4,
    // got: 3".
    if(windowDataLen != elementValue.length()) {
      throw new IoFailureException("length mismatch - exp: " + windowDataLen + ", got: "
          + elementValue.length());
    }
    return new KeyValue(elementId, value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final KeyValue buildParam(Type2 tag,
      TaggedBytes[] opTlvs) throws IoFailureException {
    return decodeSubTlvs(tag, opTlvs);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected final TaggedBytes[] encodeSubTlvs(KeyValue windowElement) throws TransportException {
    TaggedBytes encodedId = valueCodec.encode(windowElement.getKey());

    Value elementValue = windowElement.getValue();
    // The codec is chosen from the value's own type, which is also the type that getTag reports
    // for the outer tag.
    Descriptor elementEncoder = this.factory.createDescriptor(elementValue.getType());
    // remaining sub-TLVs
    byte[] encodedData = (byte[])elementEncoder.encode(elementValue);
    // The size is measured on the encoded bytes, so decoding can check it against the length of
    // sub-TLV 5.
    TaggedBytes encodedSize = countCodec.encode(encodedData.length);
    TaggedBytes encodedValue = new TaggedBytes(5, ByteString.wrap(encodedData));

    // The order is key, size, value. Decoding does not depend on this order.
    return new TaggedBytes[] {encodedId, encodedSize, encodedValue};
  }

  /**
   * @param windowElement
   *          the message element to get the tag for
   * @return the tag ID to use
   */
  @Override
  protected final Type2 getTag(KeyValue windowElement) {
    return windowElement.getValue().getType();
  }
}
