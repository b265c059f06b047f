package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_2; decoded ints become Value.fromUint16Type2 values.
 */
public final class IntCodecB extends IntCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_2;
	
	
	public IntCodecB() {
		super(TYPE);
	}


	@Override
	protected final Value wrapInt(int value) {
		return Value.fromUint16Type2(value);
	}
}
