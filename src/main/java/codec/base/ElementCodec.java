package codec.base;

import app.codec9.Codec;

import codec7.TaggedBytes;

/**
 * This is a codec that will encode the supplied value and support decoding value if the supplied tagged bytes
 * can be decoded using this codec implementation.
 *
 */
public interface ElementCodec<M> extends Codec<M, TaggedBytes>, FilterCodec<M>, ValueEncoderCodec<M> {
}
