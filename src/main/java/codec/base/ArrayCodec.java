/*
 * Declares a Decoder fixed to pair a model with an array of tagged bytes.
 */
package codec.base;

import app.codec9.Decoder;

import codec7.TaggedBytes;

public interface ArrayCodec<M> extends Decoder<M, TaggedBytes[]> {
}
