package codec.base;

import app.codec9.Encoder;

import codec7.TaggedBytes;

/**
 * This is a codec that will encode the supplied value into the tagged bytes.
 *
 */
public interface ValueEncoderCodec<M> extends Encoder<M, TaggedBytes> {
}
