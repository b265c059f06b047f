package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds BOOL_ZERO; decoded booleans become Value.fromBoolZero values.
 */
public final class BoolZeroCodec extends BooleanCodec {
	
	
	public static final Type2 TYPE = Type2.BOOL_ZERO;
	
	public BoolZeroCodec(){
		super(TYPE);
	}


	@Override
	protected final Value wrapBoolean(boolean value) {
		return Value.fromBoolZero(value);
	}
}
