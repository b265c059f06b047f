package app.codec9;

/**
 * Joins both directions: encode(T) gives an F and decode(F) gives a T.
 */
public interface Codec<F, T> extends Decoder<F, T>, Encoder<F, T> {
}
