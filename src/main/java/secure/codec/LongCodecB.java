package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds LONG_B; decoded longs become Value.fromLongB values.
 */
public final class LongCodecB extends LongCodec {
	
	
	public static final Type2 TYPE = Type2.LONG_B;

	
	public LongCodecB() {
		super(TYPE);
	}


	@Override
	protected final Value wrapLong(long value) {
		return Value.fromLongB(value);
	}
}
