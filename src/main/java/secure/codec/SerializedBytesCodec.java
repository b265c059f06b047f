/*
 * Converts TYPE_15 Values to and from bytes by delegating to a SizedCodec of WeekdaySchedule.
 * encode checks the Value's type, takes its WeekdaySchedule through getBytes and returns what the
 * serializer produces. decode accepts a byte array and read accepts a ByteSequence; both rebuild a
 * schedule and wrap it with Value.fromSchedule15.
 */
package secure.codec;

import app.codec9.SizedCodec;
import app.descriptor.Descriptor;
import app.frame2.SingleSectionCodec;
import codec.bytes.ByteSequence;
import dpvalue.Type2;
import dpvalue.Value;
import error2.IoFailureException;
import error2.TransportException;
import schedule.WeekdaySchedule;

/**
 * Codec for TYPE_15 values holding a WeekdaySchedule. Serialization is delegated to a
 * SingleSectionCodec.
 */
public final class SerializedBytesCodec implements Descriptor {
	
	
	public static final Type2 TYPE = Type2.TYPE_15;
	
	protected final SizedCodec<WeekdaySchedule> serializer;
	
	
	public SerializedBytesCodec() {
		this(new SingleSectionCodec());
	}
	
	
	/**
	 * This constructor is private, so the public no-argument constructor is the only way in and
	 * each instance gets its own SingleSectionCodec.
	 */
	private SerializedBytesCodec(final SizedCodec<WeekdaySchedule> serializer) {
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
    	
    	WeekdaySchedule bytes = source.getBytes();
    	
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
		
		return Value.fromSchedule15(serializer.decode(source));
	}


	@Override
	public final Object read(ByteSequence source) throws TransportException {
		if (source == null){
			throw new IllegalArgumentException("'null' argument");
		}
		
		return Value.fromSchedule15(serializer.read(source));
	}
}
