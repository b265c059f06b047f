/*
 * Gives BooleanCodec the TYPE_0 header. The single-byte read and write and the type check on
 * encode all happen in the base class.
 */
package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_0; decoded booleans become Value.fromBoolean0 values.
 */
public final class BoolZeroCodec extends BooleanCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_0;
	
	public BoolZeroCodec(){
		super(TYPE);
	}


	@Override
	protected final Value wrapBoolean(boolean value) {
		return Value.fromBoolean0(value);
	}
}
