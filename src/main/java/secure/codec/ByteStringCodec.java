/*
 * Gives BytesCodec the TYPE_5 header. NUL-to-space cleanup, the type check and array conversion
 * are inherited; only the Text factory differs.
 */
package secure.codec;

import dpvalue.Text;
import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_5; decoded text becomes Value.fromText5 values.
 */
public final class ByteStringCodec extends BytesCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_5;

	
	public ByteStringCodec() {
		super(TYPE);
	}


	@Override
	protected final Value wrapText(Text value) {
		return Value.fromText5(value);
	}
}
