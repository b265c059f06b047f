package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds LONG_C; decoded longs become Value.fromLongC values.
 */
public final class LongCodecC extends LongCodec {
	
	
	public static final Type2 TYPE = Type2.LONG_C;

	
	public LongCodecC() {
		super(TYPE);
	}


	@Override
	protected final Value wrapLong(long value) {
		return Value.fromLongC(value);
	}
}
