/*
 * Converts TYPE_16 Values to and from bytes by delegating to a SizedCodec of Options. encode
 * checks the Value's type, takes its Options through asColor and returns what the serializer
 * produces. decode accepts a byte array and read accepts a ByteSequence; both rebuild the Options
 * and wrap them with Value.fromOptions16.
 */
package secure.codec;

import app.codec9.SizedCodec;
import app.descriptor.Descriptor;
import codec.bytes.ByteSequence;
import dpvalue.Type2;
import dpvalue.Value;
import error2.IoFailureException;
import error2.TransportException;
import codec.options.OptionsCodec;
import settings2.Options;

/**
 * Codec for TYPE_16 values holding Options. Serialization is delegated to an
 * OptionsCodec.
 */
public final class SerializedBytesCodecC implements Descriptor {
	
	
	public static final Type2 TYPE = Type2.TYPE_16;
	
	protected final SizedCodec<Options> serializer;

    public SerializedBytesCodecC() {
		this(new OptionsCodec());
    }


    /**
     * This constructor is private, so the public no-argument constructor is the only way in and
     * each instance gets its own OptionsCodec.
     */
    private SerializedBytesCodecC(final SizedCodec<Options> serializer) {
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
    	
    	Options bytes = source.asColor();
    	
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
		
		return Value.fromOptions16(serializer.decode(source));
    }


    @Override
    public final Object read(ByteSequence source) throws TransportException {
		if (source == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		return Value.fromOptions16(serializer.read(source));
    }
}
