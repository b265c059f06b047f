/*
 * Converts boolean Values to and from a single byte for one Type2 header, which is fixed at
 * construction. FixedSizeCodec drives encodeInto and decodeFrom. encodeInto rejects Values of any
 * other type. decodeFrom leaves the choice of Value factory to subclasses through wrapBoolean.
 */
package secure.codec;

import app.buffer.ByteBuffer2;
import app.buffer.ByteWriter;
import app.codec3.FixedSizeCodec;
import app.descriptor.Descriptor;
import dpvalue.Type2;
import dpvalue.Value;
import error2.IoFailureException;

abstract public class BooleanCodec extends FixedSizeCodec implements Descriptor {
	
	
	private final Type2 type;


    public BooleanCodec(Type2 type) {
        // The fixed encoded size is 1, matching the single writeBoolean and readBoolean calls
        // below.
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
        
        // A Value whose type differs from the bound header fails before anything is written.
        if (!type.equals(source.getType())){
			throw new IoFailureException("unsupported type: "+source.getType());
		}
        
        out.writeBoolean(source.getBoolean());
    }
    
    
    protected abstract Value wrapBoolean(boolean value);


    @Override
    protected final Object decodeFrom(ByteBuffer2 source) {
        final boolean value = source.readBoolean();
        
        return wrapBoolean(value);
    }
}
