/*
 * Converts text Values to and from byte arrays for one Type2 header, which is fixed at
 * construction. encode checks the type and extracts the string's bytes. decode and read both go
 * through wrapBytes, which turns NUL bytes into spaces and hands the resulting Text to the
 * subclass's wrapText. RuntimeExceptions in either direction are rethrown as TransportException.
 */
package secure.codec;

import app.descriptor.Descriptor;
import codec.bytes.ByteSequence;
import codec.bytes.ByteString;
import dpvalue.Text;
import dpvalue.Type2;
import dpvalue.Value;
import error2.IoFailureException;
import error2.TransportException;

abstract public class BytesCodec implements Descriptor {
	
	
	private final Type2 type;


    public BytesCodec(Type2 type) {
        if (type == null){
			throw new IllegalArgumentException("'null' argument");
		}
        
        this.type = type;
    }
    
	
	@Override
	public final Type2 getHeader(){
    	return type;
    }
    
    
    /**
     * The replacement happens in place, so the array passed in is changed: {0x41, 0x00, 0x42}
     * becomes {0x41, 0x20, 0x42}. An empty array skips the loop and goes straight to wrapText.
     */
    private final Value wrapBytes(final byte[] source) throws TransportException {
        if (source == null) {
			throw new IllegalArgumentException("'null' argument");
		}
        
        try{
            // replace NUL bytes with spaces
        	if (source.length > 0){
	            for (int i = 0; i < source.length; i += 1) {
	                if (source[i] == 0) {
	                    source[i] = 0x20;
	                }
	            }
        	}
            
            return wrapText(new Text(ByteString.copyOf(source)));
            
        }catch (RuntimeException e) {
			throw new TransportException("internal error", e);
		}
    }
    
    
    protected abstract Value wrapText(Text value);
    
    
    private byte[] unwrapBytes(final Value source) throws TransportException {
        // The type check sits outside the try, so a mismatch reaches the caller as
        // IoFailureException rather than wrapped in a TransportException.
        if (!type.equals(source.getType())){
			throw new IoFailureException("unsupported type: "+source.getType());
		}
        
        try{
            return source.getString().getData().toArray();
            
        }catch (RuntimeException e) {
			throw new TransportException("internal error", e);
		}
    }


    @Override
    public final Object encode(Object value) throws TransportException {
        return unwrapBytes((Value)value);
    }


    @Override
    public final Object decode(Object value) throws TransportException {
        return wrapBytes((byte[])value);
    }


    @Override
    public final Object read(ByteSequence source) throws TransportException {
        if (source == null) {
			throw new IllegalArgumentException("'null' argument");
		}
        
        // The array returned by toArray is what wrapBytes then rewrites, NUL bytes included.
        return wrapBytes(source.toArray());
    }
}
