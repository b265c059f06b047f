package app.tlv;

import codec.base.ElementCodec;
import codec.base.FieldsCodec;
import codec.bytes.ByteString;
import codec.impl.DefaultFieldsCodec;
import codec7.TaggedBytes;
import dpvalue.Type2;
import app.device.Uint16;
import error2.IoFailureException;
import error2.TransportException;

/**
 * Codec for simple 'Type-Length-Value' (TLV) encoding.
 * 
 * @param <T>
 *          the value type
 */
public abstract class TlvCodec<T> implements ElementCodec {

  /**
   * Splits a TLV value into sub-TLVs on decode and joins them back on encode.
   */
  protected final FieldsCodec tagCodec = new DefaultFieldsCodec();
  /**
   * Uint16 codec that subclasses use for the key sub-TLV with tag 1.
   */
  protected final ElementCodec<Uint16> valueCodec = new LengthCodec();

  /**
   * @param tagFrame
   *          TLV frame data; not {@code null}
   * @return the value object
   * @throws TransportException
   *           if decoding failed
   * @throws IllegalArgumentException
   *           if {@code tagFrame == null}
   */
  private T decodeValue(TaggedBytes tagFrame) throws TransportException {
    if(tagFrame == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // The tag is resolved outside the try, so its failure is not rewrapped as "invalid value".
    Type2 tag = tagFromId(tagFrame.getTag());
    try{
      TaggedBytes[] subTlvs = tagCodec.read(tagFrame.getBytes());
      return buildParam(tag, subTlvs);
    } catch(TransportException | RuntimeException e) {
      throw new IoFailureException("invalid value - " + e.getMessage(), e);
    }
  }

  /**
   * @param tagId
   *          the TLV tag ID to map to a value type
   * @return the value type
   * @throws TransportException
   *           if {@code tagId} is an unknown tag ID, or if an internal error occurs
   */
  private static Type2 tagFromId(int tagId) throws TransportException {
    try{
      // A null mapping means the tag ID is unknown.
      Type2 tag = TagMapping.getInstance().fromTag(tagId);
      if(tag == null) {
        throw new IoFailureException("unsupported tag ID: " + tagId);
      }
      return tag;
    } catch(RuntimeException e) {
      throw new TransportException("internal decoding error", e);
    }
  }

  /**
   * Encodes a value element into a TLV data frame.
   * 
   * @param element
   *          the value to encode
   * @return encoded bytes for the given element
   * @throws TransportException
   *           if encoding failed
   * @throws IllegalArgumentException
   *           if {@code element == null}
   */
  private TaggedBytes encodeValue(T element) throws TransportException {
    if(element == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    try{
      Type2 tag = getTag(element);
      // A null result means this value type has no TLV tag.
      Integer tlvTag = TagMapping.getInstance().toTag(tag);
      if(tlvTag == null) {
        throw new IoFailureException("unsupported param type: " + tag);
      }
      TaggedBytes[] subTlvs = encodeSubTlvs(element);
      // The encoded sub-TLVs form the value of one outer TLV under the mapped tag.
      ByteString l2Header = ByteString.copyOf(tagCodec.encode(subTlvs));
      return new TaggedBytes(tlvTag, l2Header);
    } catch(RuntimeException e) {
      throw new TransportException("internal encoding error", e);
    }
  }

  /**
   * @param encodable
   *          the element to encode
   * @return encoded bytes for the message
   * @throws IllegalArgumentException
   *           if {@code encodable == null}
   * @throws TransportException
   *           if encoding failed
   */
  @Override
  public final Object encode(Object encodable) throws TransportException {
    // This cast to T performs no check. An argument of the wrong type fails inside encodeValue
    // instead, as TransportException "internal encoding error", while null gives
    // IllegalArgumentException.
    @SuppressWarnings("unchecked")
    T operation = (T)encodable;
    return encodeValue(operation);
  }

  /**
   * @param decodable
   *          the bytes to decode
   * @return the value
   * @throws IllegalArgumentException
   *           if {@code decodable == null}
   * @throws TransportException
   *           if decoding failed
   */
  @Override
  public final Object decode(Object decodable) throws TransportException {
    // An argument that is not TaggedBytes throws ClassCastException here, before any other check
    // runs.
    TaggedBytes tagFrame = (TaggedBytes)decodable;
    return decodeValue(tagFrame);
  }

  /**
   * @param frame
   *          a TLV frame; not {@code null}
   * @return {@code true} if the tag ID in {@code frame} is covered by this tag codec,
   *         {@code false} if not
   * @throws IllegalArgumentException
   *           if {@code frame == null}
   */
  @Override
  public final boolean accepts(TaggedBytes frame) {
    if(frame == null) {
      throw new IllegalArgumentException("'null' argument");
    }
    // Checks only that the tag is mapped. It does not check that the sub-TLVs decode.
    return TagMapping.getInstance().fromTag(frame.getTag()) != null;
  }

  /**
   * @param element
   *          the message element to get the tag for
   * @return the tag ID to use
   */
  protected abstract Type2 getTag(T element);


  /**
   * Builds a message element object from a list of given sub-TLVs.
   * 
   * @param tag
   *          the message element tag
   * @param opTlvs
   *          the sub-TLV elements; not {@code null}
   * @return the element
   * @throws TransportException
   *           if decoding failed
   */
  protected abstract T buildParam(Type2 tag,
      TaggedBytes[] opTlvs) throws TransportException;

  /**
   * Encodes a message element into a list of sub-TLVs.
   * 
   * @param messageElement
   *          the message element to encode
   * @return the sub-TLV elements; not {@code null}
   * @throws TransportException
   *           if encoding failed
   */
  protected abstract TaggedBytes[] encodeSubTlvs(T messageElement) throws TransportException;
}
