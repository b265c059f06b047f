/*
 * Converts TYPE_4 Values to and from byte arrays. encode checks the type and returns the blob's
 * bytes. decode takes a byte array and read takes a ByteSequence; both put the bytes in a
 * ByteString inside a TYPE_4 Value.
 */
package secure.codec;

import app.descriptor.Descriptor;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;
import dpvalue.Type2;
import dpvalue.Value;
import error2.IoFailureException;

/**
 * Codec for TYPE_4 values whose bytes pass through unchanged, with no NUL replacement as in
 * BytesCodec.
 */
public final class RawBytesCodec implements Descriptor {
	
	
	public static final Type2 TYPE = Type2.TYPE_4;
	
	
	@Override
	public final Type2 getHeader(){
    	return TYPE;
    }
    
    
    @Override
    public final Object encode(Object value) throws IoFailureException{
    	final Value source = (Value)value;
    	
    	if (!TYPE.equals(source.getType())){
			throw new IoFailureException("unsupported type: "+source.getType());
		}
    	
    	return source.asBlob().toArray();
    }
    
    
	@Override
	public final Object decode(Object value) {
		// The cast runs first, so a non-array argument fails with ClassCastException and only null
		// reaches the check below.
		byte[] source = (byte[])value;
		
		if (source == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		return Value.fromBytes4(ByteString.copyOf(source));
	}


	@Override
	public final Object read(ByteSequence source){
		if (source == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		// Uses ByteString.wrap on the array from toArray, whereas decode uses ByteString.copyOf on
		// the caller's array.
		return Value.fromBytes4(ByteString.wrap(source.toArray()));
	}
}
