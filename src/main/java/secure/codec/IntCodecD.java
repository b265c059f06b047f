package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_8; decoded ints become Value.fromUint16Type8 values.
 */
public final class IntCodecD extends IntCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_8;
	
	
	public IntCodecD() {
		super(TYPE);
	}


	@Override
	protected final Value wrapInt(int value) {
		return Value.fromUint16Type8(value);
	}
}
