package codec.base;

import app.codec9.Decoder;

import codec7.TaggedBytes;

/**
 * This is a codec that will support decoding of a specific base tagged bytes into the model object.
 *
 */
public interface FilterCodec<M> extends Decoder<M, TaggedBytes> {
    /**
     * This method is used to determine whether the implementation can decode the underlying tagged bytes.
     *
     * @param filter    the exist tagged bytes value to determine whether this implementation can
     *                  be used to decode the data
     * @return          true if the tagged bytes can be decoded; otherwise false
     */
    boolean accepts(final TaggedBytes filter);
}
