/*
 * Builds one codec instance per supported Type2 header at construction and hands them out by
 * header. Each key maps to the codec whose own header is that same type. As a result,
 * createDescriptor returns a shared, ready-made instance rather than a new one per call.
 */
package secure.codec;

import app.descriptor.Descriptor;
import app.descriptor.DescriptorFactory;
import dpvalue.Type2;

import java.util.HashMap;
import java.util.Map;

public final class CodecRegistry implements DescriptorFactory {
	
	
	protected final Map<Type2,Descriptor> codecs;


    public CodecRegistry() {
        // Seventeen headers, TYPE_0 through TYPE_16, each get exactly one codec here.
        this.codecs = new HashMap<Type2, Descriptor>();
        
        codecs.put(Type2.TYPE_0, new BoolZeroCodec());
        codecs.put(Type2.TYPE_13, new BoolOneCodec());
        codecs.put(Type2.TYPE_15, new SerializedBytesCodec());
        codecs.put(Type2.TYPE_5, new ByteStringCodec());
        
        codecs.put(Type2.TYPE_1, new SmallIntCodecA());
        codecs.put(Type2.TYPE_11, new IntCodecA());
        codecs.put(Type2.TYPE_3, new LongCodecA());
        
        codecs.put(Type2.TYPE_7, new IntCodecC());
        
        codecs.put(Type2.TYPE_2, new IntCodecB());
        codecs.put(Type2.TYPE_9, new LongCodecB());
        
        codecs.put(Type2.TYPE_6, new ByteStringCodecB());
        
        codecs.put(Type2.TYPE_14, new SerializedBytesCodecB());
        
        codecs.put(Type2.TYPE_4, new RawBytesCodec());
        
        codecs.put(Type2.TYPE_10, new IntCodecE());
        
        codecs.put(Type2.TYPE_8, new IntCodecD());
        codecs.put(Type2.TYPE_12, new LongCodecC());
        codecs.put(Type2.TYPE_16, new SerializedBytesCodecC());
    }
	
	
	@Override
	public final Descriptor createDescriptor(Type2 header){
		if (header == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		// A header with no registered codec yields null rather than an exception, so callers must
		// handle that case.
		return codecs.get(header);
	}
}
