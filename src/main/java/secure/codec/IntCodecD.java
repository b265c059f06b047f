package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds INT_D; decoded ints become Value.fromIntD values.
 */
public final class IntCodecD extends IntCodec {
	
	
	public static final Type2 TYPE = Type2.INT_D;
	
	
	public IntCodecD() {
		super(TYPE);
	}


	@Override
	protected final Value wrapInt(int value) {
		return Value.fromIntD(value);
	}
}
