package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds INT_B; decoded ints become Value.fromIntB values.
 */
public final class IntCodecB extends IntCodec {
	
	
	public static final Type2 TYPE = Type2.INT_B;
	
	
	public IntCodecB() {
		super(TYPE);
	}


	@Override
	protected final Value wrapInt(int value) {
		return Value.fromIntB(value);
	}
}
