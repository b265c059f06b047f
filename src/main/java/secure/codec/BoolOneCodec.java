/*
 * Concrete boolean codec for TYPE_13. BooleanCodec does the one-byte read and write and the type
 * check, so this class only picks the Value factory.
 */
package secure.codec;

import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_13; decoded booleans become Value.fromBoolean13 values.
 */
public final class BoolOneCodec extends BooleanCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_13;
	
	public BoolOneCodec(){
		super(TYPE);
	}


	@Override
	protected final Value wrapBoolean(boolean value) {
		return Value.fromBoolean13(value);
	}
}
