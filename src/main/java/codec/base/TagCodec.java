package codec.base;

import app.codec9.ByteCodec;

import codec7.TaggedBytes;

/**
 * This is a codec that will be able to decode/encode a tagged bytes.
 *
 */
public interface TagCodec extends ByteCodec<TaggedBytes> {
    /**
     * This method is to retrieve the tag of the supplied tagged bytes.
     *
     * @param bytes             the tagged bytes to have the tag extracted
     * @return                  the tag value
     */
    int tagOf(final TaggedBytes bytes);
}
