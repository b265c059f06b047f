package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds BOOL_ONE; decoded booleans become Value.fromBoolOne values.
 */
public final class BoolOneCodec extends BooleanCodec {
	
	
	public static final Type2 TYPE = Type2.BOOL_ONE;
	
	public BoolOneCodec(){
		super(TYPE);
	}


	@Override
	protected final Value wrapBoolean(boolean value) {
		return Value.fromBoolOne(value);
	}
}
