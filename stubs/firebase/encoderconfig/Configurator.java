package encoderconfig;

import encoders.ObjectEncoder;

/**
 * Stands in for firebase-encoders' EncoderConfig: where encoders for classes are registered.
 */
public interface Configurator<T> {
    <U> T registerObjectEncoder(Class<U> type, ObjectEncoder<? super U> encoder);
}
