package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds LONG_A; decoded longs become Value.fromLongA values.
 */
public final class LongCodecA extends LongCodec {
	
	
	public static final Type2 TYPE = Type2.LONG_A;

	
	public LongCodecA() {
		super(TYPE);
	}


	@Override
	protected final Value wrapLong(long value) {
		return Value.fromLongA(value);
	}
}
