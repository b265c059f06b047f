package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds SMALL_INT_A; decoded ints become Value.fromSmallIntA values.
 */
public final class SmallIntCodecA extends SmallIntCodec {
	
	
	public static final Type2 TYPE = Type2.SMALL_INT_A;

	
	public SmallIntCodecA() {
		super(TYPE);
	}


	@Override
	protected final Value wrapSmallInt(int value) {
		return Value.fromSmallIntA(value);
	}
}
