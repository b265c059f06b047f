/*
 * Fixes SmallIntCodec to TYPE_1. The one-byte encoding and type check are inherited; only the
 * Value factory is chosen here.
 */
package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_1; decoded ints become Value.fromUint8Type1 values.
 */
public final class SmallIntCodecA extends SmallIntCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_1;

	
	public SmallIntCodecA() {
		super(TYPE);
	}


	@Override
	protected final Value wrapSmallInt(int value) {
		return Value.fromUint8Type1(value);
	}
}
