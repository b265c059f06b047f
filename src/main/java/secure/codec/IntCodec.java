/*
 * Converts integer Values to and from a two-byte unsigned short for one Type2 header, which is
 * fixed at construction. encodeInto rejects Values of other types and writes getInteger.
 * decodeFrom reads the short back and lets the subclass pick the Value factory through wrapInt.
 */
package secure.codec;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.descriptor.Descriptor;
import app.util.ByteOrder;
import codec.primitive.CodecConstants;
import dpvalue.Type2;
import dpvalue.Value;
import error2.IoFailureException;

/**
 * Base for int codecs. TAG fixes the byte order for both writeUnsignedShort and
 * readUnsignedShort, so values written here read back the same.
 */
abstract public class IntCodec extends FixedSizeCodec implements Descriptor {
	
	
	public static final ByteOrder TAG = CodecConstants.BYTE_ORDER;
	 
	 
	private final Type2 type;

	
	public IntCodec(Type2 type) {
		// The fixed encoded size is 2, the width of the unsigned short written and read below.
		super(2);
		
		if (type == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		this.type = type;
	}


    @Override
    public final Type2 getHeader(){
    	return type;
    }


	@Override
	protected final void encodeInto(Object value, ByteWriter out) throws IoFailureException {
		final Value source = (Value)value;
		
		// Checked before writing, so a mismatched Value writes nothing.
		if (!type.equals(source.getType())){
			throw new IoFailureException("unsupported type: "+source.getType());
		}
		
		out.writeUnsignedShort(source.getInteger(), TAG);
	}


	protected abstract Value wrapInt(int value);


	@Override
	protected final Object decodeFrom(ByteBuffer2 source) {
		final int value = source.readUnsignedShort(TAG);
        
        return wrapInt(value);
	}	
}
