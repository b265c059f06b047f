/*
 * Fixes SmallIntCodec to TYPE_10, so values travel as one unsigned byte and decode through
 * Value.fromUint8Type10.
 */
package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Extends SmallIntCodec and is registered under TYPE_10.
 */
public final class IntCodecE extends SmallIntCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_10;

	
	public IntCodecE() {
		super(TYPE);
	}


	@Override
	protected final Value wrapSmallInt(int value) {
		return Value.fromUint8Type10(value);
	}
}
