package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Extends SmallIntCodec and is registered under SMALL_INT_E.
 */
public final class IntCodecE extends SmallIntCodec {
	
	
	public static final Type2 TYPE = Type2.SMALL_INT_E;

	
	public IntCodecE() {
		super(TYPE);
	}


	@Override
	protected final Value wrapSmallInt(int value) {
		return Value.fromSmallIntE(value);
	}
}
