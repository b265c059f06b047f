/*
 * Converts TYPE_14 Values to and from bytes by delegating to a SizedCodec of ActivationConfig.
 * encode checks the Value's type, takes its ActivationConfig through asBytes and returns what the
 * serializer produces. decode accepts a byte array and read accepts a ByteSequence; both rebuild
 * the config and wrap it with Value.fromActivation14.
 */
package secure.codec;

import app.codec9.SizedCodec;
import app.descriptor.Descriptor;
import app.frame2.DualSectionCodec;
import codec.bytes.ByteSequence;
import dpvalue.Type2;
import dpvalue.Value;
import error2.IoFailureException;
import error2.TransportException;
import schedule.ActivationConfig;

/**
 * Codec for TYPE_14 values holding an ActivationConfig. Serialization is delegated to a
 * DualSectionCodec.
 */
public final class SerializedBytesCodecB implements Descriptor {
	
	
	public static final Type2 TYPE = Type2.TYPE_14;
    
    protected final SizedCodec<ActivationConfig> serializer;


    public SerializedBytesCodecB() {
		this(new DualSectionCodec());
    }


    /**
     * This constructor is private, so the public no-argument constructor is the only way in and
     * each instance gets its own DualSectionCodec.
     */
    private SerializedBytesCodecB(final SizedCodec<ActivationConfig> serializer) {
		this.serializer = serializer;
    }


    @Override
    public final Type2 getHeader(){
    	return TYPE;
    }


    @Override
    public final Object encode(Object value) throws TransportException{
    	Value source = (Value)value;
    	
    	// A Value of another type fails before the serializer is reached.
    	if (!TYPE.equals(source.getType())){
			throw new IoFailureException("unsupported type: "+source.getType());
		}
    	
    	ActivationConfig bytes = source.asBytes();
    	
    	return serializer.encode(bytes);
    }


    @Override
    public final Object decode(Object value) throws TransportException {
		byte[] source = (byte[])value;
		
		// The cast runs before this check, so a wrong argument type fails with ClassCastException
		// and only null reaches this IllegalArgumentException.
		if (source == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		return Value.fromActivation14(serializer.decode(source));
    }


    @Override
    public final Object read(ByteSequence source) throws TransportException {
		if (source == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		return Value.fromActivation14(serializer.read(source));
    }
}
