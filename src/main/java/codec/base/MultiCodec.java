package codec.base;

import app.codec9.Codec;

import codec7.TaggedBytes;

/**
 * This is a codec that converts a model to and from a sequence of tagged bytes.
 */
public interface MultiCodec<M> extends Codec<M, TaggedBytes[]>, ArrayCodec<M>, ArrayFieldCodec<M> {
}
