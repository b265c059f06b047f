/*
 * Fixes IntCodec to TYPE_11. The two-byte encoding and type check are inherited; only the Value
 * factory is chosen here.
 */
package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_11; decoded ints become Value.fromUint16Type11 values.
 */
public final class IntCodecA extends IntCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_11;
	
	
	public IntCodecA() {
		super(TYPE);
	}


	@Override
	protected final Value wrapInt(int value) {
		return Value.fromUint16Type11(value);
	}
}
