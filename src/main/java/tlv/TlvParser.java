/*
 * Reads fields from an int array relative to the first element that matches a marker pattern.
 * Offset 0 is the marker itself, and offsets 2, 3 and 4 feed the class, length and value decoders,
 * while offset 1 is not read here. Each finder returns null when no marker exists, when the offset
 * runs past the array, or when its decoder throws TransportException, so callers cannot tell these
 * cases apart.
 */
package tlv;

import access.AccessFlags;
import access.AccessPolicy;
import access.ConfigFlags;
import device.DeviceModel;
import app.codec.ControlFieldCodec;
import app.codec.FlagsCodec;
import app.codec.ProductTypeCodec;
import app.codec.StatusCodec;
import app.codec9.Decoder;
import app.scheduler.Scheduler;
import error2.TransportException;

public final class TlvParser implements Scheduler {
	protected final Decoder<DeviceModel,Integer> tagTypes;
	protected final Decoder<AccessPolicy,Integer> lengthTypes;
	protected final Decoder<AccessFlags, Integer> valueTypes;
	protected final Decoder<ConfigFlags, Integer> classTypes;
	/**
	 * Wires the default decoders, and the StatusCodec used here is app.codec.StatusCodec, a
	 * different class from codec5.StatusCodec.
	 */
	public TlvParser() {
		this(new ProductTypeCodec(), new FlagsCodec(), new StatusCodec(),
				new ControlFieldCodec());
	}
	private TlvParser(Decoder<DeviceModel,Integer> tagTypes, Decoder<AccessPolicy, Integer> lengthTypes,
			Decoder<AccessFlags, Integer> valueTypes, Decoder<ConfigFlags, Integer> classTypes) {
		super();
		this.tagTypes = tagTypes;
		this.lengthTypes = lengthTypes;
		this.valueTypes = valueTypes;
		this.classTypes = classTypes;
	}
	// index of the first element whose upper ten bits equal the 0xF000 marker
	private static Integer indexOfMarker(final int[] values) {
		if(values==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		for(int i=0;i<values.length;++i) {
			// Only bits 6 to 15 are compared, so 0xF03F matches while 0xF040 does not, and higher
			// bits are ignored, which makes 0x1F000 match too.
			if((0xFFC0 & values[i])==0xF000) {
				return i;
			}
		}
		return null;
	}
	// element at the given offset after the marker, or null if absent
	private static Integer valueAt(final int[] values, int index) {
		if(values==null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if(index<0) {
			throw new IllegalArgumentException("argument out of range (>=0)");
		}
		Integer offet=indexOfMarker(values);
		if(offet==null) { return null; }
		// Example: a marker at 5 with index 4 gives position 9, which needs an array of at least
		// ten elements.
		int resultPos=index+offet;
		if(values.length<=resultPos) { return null; }
		return values[resultPos];
	}
	@Override public final AccessFlags findValueType(final int[] values) {
		Integer value=valueAt(values,4);
		if(value==null) { return null; }
		try {
			return valueTypes.decode(value);
		} catch (TransportException e) {
			return null;
		}
	}
	@Override public final AccessPolicy findLengthType(final int[] values) {
		Integer value=valueAt(values,3);
		if(value==null) { return null; }
		try {
			return lengthTypes.decode(value);
		} catch (TransportException e) {
			return null;
		}
	}
	@Override public final ConfigFlags findClassType(final int[] values) {
		Integer value=valueAt(values,2);
		if(value==null) { return null; }
		try {
			return classTypes.decode(value);
		} catch (TransportException e) {
			return null;
		}
	}
	@Override public final DeviceModel findTagType(final int[] values) {
		Integer value=valueAt(values,0);
		if(value==null) { return null; }
		try {
			return tagTypes.decode(value);
		} catch (TransportException e) {
			return null;
		}
	}
}
