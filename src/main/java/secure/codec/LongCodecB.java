/*
 * Fixes LongCodec to TYPE_9. The four-byte encoding and type check are inherited; only the Value
 * factory is chosen here.
 */
package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_9; decoded longs become Value.fromUint32Type9 values.
 */
public final class LongCodecB extends LongCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_9;

	
	public LongCodecB() {
		super(TYPE);
	}


	@Override
	protected final Value wrapLong(long value) {
		return Value.fromUint32Type9(value);
	}
}
