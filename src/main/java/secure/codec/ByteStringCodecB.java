package secure.codec;

import dpvalue.Text;
import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds BYTE_STRING_B; decoded text becomes Value.fromByteStringB values.
 */
public final class ByteStringCodecB extends BytesCodec {
	
	
	public static final Type2 TYPE = Type2.BYTE_STRING_B;

	
	public ByteStringCodecB() {
		super(TYPE);
	}


	@Override
	protected final Value wrapText(Text value) {
		return Value.fromByteStringB(value);
	}
}
