/*
 * Converts integer Values to and from one unsigned byte for a Type2 header, which is fixed at
 * construction. encodeInto writes getInteger after a type check. decodeFrom reads the byte and
 * lets subclasses choose the Value factory through wrapSmallInt.
 */
package secure.codec;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.descriptor.Descriptor;
import dpvalue.Type2;
import dpvalue.Value;
import error2.IoFailureException;

abstract public class SmallIntCodec extends FixedSizeCodec implements Descriptor {
	
	
	private final Type2 type;

	
	public SmallIntCodec(Type2 type) {
		// The fixed encoded size is 1, the single unsigned byte written and read below.
		super(1);
		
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
		
		// A mismatched type fails before writeUnsignedByte is called.
		if (!type.equals(source.getType())){
			throw new IoFailureException("unsupported type: "+source.getType());
		}
		
		out.writeUnsignedByte(source.getInteger());
	}


	protected abstract Value wrapSmallInt(int value);


	@Override
	protected final Object decodeFrom(ByteBuffer2 source) {
		// The read value goes to wrapSmallInt unchanged; the subclass decides which Value type it
		// becomes.
		final int value = source.readUnsignedByte();
        
        return wrapSmallInt(value);
	}
}
