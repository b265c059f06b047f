package secure.codec;

import dpvalue.Text;
import dpvalue.Type2;
import dpvalue.Value;

/**
 * Binds BYTE_STRING; decoded text becomes Value.fromByteString values.
 */
public final class ByteStringCodec extends BytesCodec {
	
	
	public static final Type2 TYPE = Type2.BYTE_STRING;

	
	public ByteStringCodec() {
		super(TYPE);
	}


	@Override
	protected final Value wrapText(Text value) {
		return Value.fromByteString(value);
	}
}
