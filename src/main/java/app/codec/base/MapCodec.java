package app.codec.base;

import app.codec9.Codec;

import java.util.Map;

/**
 * A symmetric mapping between objects of some specific type and their
 * representation as a map of named values.
 */
public interface MapCodec <S> extends Codec<S, Map<String, Object>> {
}
