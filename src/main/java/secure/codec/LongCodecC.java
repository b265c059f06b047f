/*
 * Fixes LongCodec to TYPE_12. The four-byte encoding and type check are inherited; only the Value
 * factory is chosen here.
 */
package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_12; decoded longs become Value.fromUint32Type12 values.
 */
public final class LongCodecC extends LongCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_12;

	
	public LongCodecC() {
		super(TYPE);
	}


	@Override
	protected final Value wrapLong(long value) {
		return Value.fromUint32Type12(value);
	}
}
