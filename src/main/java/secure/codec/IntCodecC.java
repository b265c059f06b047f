package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Extends SmallIntCodec, not IntCodec, and is registered under SMALL_INT_C.
 */
public final class IntCodecC extends SmallIntCodec {
	
	
	public static final Type2 TYPE = Type2.SMALL_INT_C;

	
	public IntCodecC() {
		super(TYPE);
	}


	@Override
	protected final Value wrapSmallInt(int value) {
		return Value.fromSmallIntC(value);
	}
}
