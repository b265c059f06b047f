/*
 * Fixes LongCodec to TYPE_3. The four-byte encoding and type check are inherited; only the Value
 * factory is chosen here.
 */
package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_3; decoded longs become Value.fromUint32Type3 values.
 */
public final class LongCodecA extends LongCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_3;

	
	public LongCodecA() {
		super(TYPE);
	}


	@Override
	protected final Value wrapLong(long value) {
		return Value.fromUint32Type3(value);
	}
}
