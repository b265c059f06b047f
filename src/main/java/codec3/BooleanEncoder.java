/*
 * Singleton value encoder that passes a Boolean unchanged to the writer; the writer must be a
 * ValueEncoderContext, or the cast throws ClassCastException.
 */
package codec3;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;

final class BooleanEncoder implements ValueEncoder<Boolean> {
    private static final BooleanEncoder INSTANCE = new BooleanEncoder();

    private BooleanEncoder() {
        
    }
    
    public static ValueEncoder<Boolean> getInstance(){
        return INSTANCE;
    }
    
    @Override
    public void encode(Boolean value, Object writer) throws IOException {
        ((ValueEncoderContext) writer).add(value);
    }
}
