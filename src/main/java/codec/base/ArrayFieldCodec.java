/*
 * Declares an Encoder fixed to pair a model with an array of tagged bytes.
 */
package codec.base;

import app.codec9.Encoder;

import codec7.TaggedBytes;

public interface ArrayFieldCodec<M> extends Encoder<M, TaggedBytes[]> {
}
