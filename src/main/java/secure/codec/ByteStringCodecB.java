/*
 * Gives BytesCodec the TYPE_6 header. NUL-to-space cleanup, the type check and array conversion
 * are inherited; only the Text factory differs.
 */
package secure.codec;

import dpvalue.Text;
import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds TYPE_6; decoded text becomes Value.fromText6 values.
 */
public final class ByteStringCodecB extends BytesCodec {
	
	
	public static final Type2 TYPE = Type2.TYPE_6;

	
	public ByteStringCodecB() {
		super(TYPE);
	}


	@Override
	protected final Value wrapText(Text value) {
		return Value.fromText6(value);
	}
}
