/*
 * Singleton object encoder used when no other encoder matches: it writes nothing and always fails
 * with an EncodingException naming the value's canonical class name.
 */
package codec3;

import encoders.EncodingException;
import encoders.ObjectEncoder;

final class FallbackEncoder implements ObjectEncoder<Object> {

    private static final FallbackEncoder INSTANCE = new FallbackEncoder();

    private FallbackEncoder() {
        
    }
    
    public static ObjectEncoder<Object> getInstance(){
        return INSTANCE;
    }
    
    @Override
    public void encode(Object value, Object writer) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
