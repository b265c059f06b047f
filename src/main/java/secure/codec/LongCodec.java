/*
 * Converts long Values to and from a four-byte unsigned int for one Type2 header, which is fixed
 * at construction. encodeInto rejects other types and writes getLong. decodeFrom reads the int and
 * passes it to the subclass's wrapLong.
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
 * Base for long codecs. TAG fixes the byte order for both writeUnsignedInt and readUnsignedInt, so
 * values written here read back the same.
 */
abstract public class LongCodec extends FixedSizeCodec implements Descriptor {
	
	
	public static final ByteOrder TAG = CodecConstants.BYTE_ORDER;
	 
	 
	private final Type2 type;

	
	public LongCodec(Type2 type) {
		// The fixed encoded size is 4, the width of the unsigned int written and read below.
		super(4);
		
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
		
		if (!type.equals(source.getType())){
			throw new IoFailureException("unsupported type: "+source.getType());
		}
		
		out.writeUnsignedInt(source.getLong(), TAG);
	}


	protected abstract Value wrapLong(long value);


	@Override
	protected final Object decodeFrom(ByteBuffer2 source) {
		// Held in a long because unsigned 32-bit values from 2147483648 up to 4294967295 do not
		// fit in an int.
		final long value = source.readUnsignedInt(TAG);
        
        return wrapLong(value);
	}
}
