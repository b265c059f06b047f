package app.codec9;

/**
 * Joins both directions: encode(F) gives a T and decode(T) gives an F.
 */
public interface Codec<F, T> extends Decoder<F, T>, Encoder<F, T> {
}
