/*
 * Singleton value encoder that passes a String unchanged to the writer; the writer must be a
 * ValueEncoderContext, or the cast throws ClassCastException.
 */
package codec3;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

final class StringEncoder implements ValueEncoder<String> {
    private static final StringEncoder INSTANCE = new StringEncoder();

    private StringEncoder() {
        
    }
    
    public static ValueEncoder<String> getInstance(){
        return INSTANCE;
    }
    
    @Override
    public void encode(String value, Object writer) throws IOException {
        ((ValueEncoderContext) writer).add(value);
    }
}
