package secure.codec;

import app.descriptor.Descriptor;
import app.descriptor.DescriptorFactory;
import dpvalue.Type2;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each Type2 to a single shared codec instance, so every lookup returns the same object.
 */
public final class CodecRegistry implements DescriptorFactory {
	
	
	protected final Map<Type2,Descriptor> codecs;


    public CodecRegistry() {
        this.codecs = new HashMap<Type2, Descriptor>();
        
        codecs.put(Type2.BOOL_ZERO, new BoolZeroCodec());
        codecs.put(Type2.BOOL_ONE, new BoolOneCodec());
        codecs.put(Type2.SERIALIZED_BYTES, new SerializedBytesCodec());
        codecs.put(Type2.BYTE_STRING, new ByteStringCodec());
        
        codecs.put(Type2.SMALL_INT_A, new SmallIntCodecA());
        codecs.put(Type2.INT_A, new IntCodecA());
        codecs.put(Type2.LONG_A, new LongCodecA());
        
        // The key matches IntCodecC.TYPE; that class extends SmallIntCodec.
        codecs.put(Type2.SMALL_INT_C, new IntCodecC());
        
        codecs.put(Type2.INT_B, new IntCodecB());
        codecs.put(Type2.LONG_B, new LongCodecB());
        
        codecs.put(Type2.BYTE_STRING_B, new ByteStringCodecB());
        
        codecs.put(Type2.SERIALIZED_BYTES_B, new SerializedBytesCodecB());
        
        codecs.put(Type2.RAW_BYTES, new RawBytesCodec());
        
        codecs.put(Type2.SMALL_INT_E, new IntCodecE());
        
        codecs.put(Type2.INT_D, new IntCodecD());
        codecs.put(Type2.LONG_C, new LongCodecC());
        codecs.put(Type2.SERIALIZED_BYTES_C, new SerializedBytesCodecC());
    }
	
	
	/**
	 * Rejects a null header. A type with no registered codec yields null from the map.
	 */
	@Override
	public final Descriptor createDescriptor(Type2 header){
		if (header == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		return codecs.get(header);
	}
}
