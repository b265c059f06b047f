package app.codec.base;

import app.codec9.Codec;

/**
 * A symmetric mapping between objects of some specific type and
 * their representation as a number.
 */
public interface NumberCodec <S> extends Codec<S, Number> {
}
