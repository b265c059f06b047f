package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds INT_A; decoded ints become Value.fromIntA values.
 */
public final class IntCodecA extends IntCodec {
	
	
	public static final Type2 TYPE = Type2.INT_A;
	
	
	public IntCodecA() {
		super(TYPE);
	}


	@Override
	protected final Value wrapInt(int value) {
		return Value.fromIntA(value);
	}
}
