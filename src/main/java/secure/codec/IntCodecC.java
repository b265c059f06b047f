package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Extends SmallIntCodec, not IntCodec, and is registered under TYPE_7.
 */
public final class IntCodecC extends SmallIntCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_7;

	
	public IntCodecC() {
		super(TYPE);
	}


	@Override
	protected final Value wrapSmallInt(int value) {
		return Value.fromUint8Type7(value);
	}
}
