/*
 * Holds shared tag constants as static singletons built once at class load, and the private
 * constructor blocks instances.
 */
package constants;

import tlv.primitives.ByteValue;
import tlv.primitives.UnsignedByte;

public final class Tags {
	private Tags() {
		super();
	}
	/**
	 * Unlike the others, the zero tag is typed as ByteValue rather than UnsignedByte.
	 */
	public static final ByteValue tagZero=new ByteValue(0x00);
	public static final UnsignedByte tagOne=new UnsignedByte(0x1);
	public static final UnsignedByte tagThree=new UnsignedByte(0x3);
	public static final UnsignedByte tagFour=new UnsignedByte(0x4);
	public static final UnsignedByte tagThirtyTwo=new UnsignedByte(0x20);
	public static final UnsignedByte tagThirtyThree=new UnsignedByte(0x21);
	public static final UnsignedByte tagNinetySix=new UnsignedByte(0x60);
	public static final UnsignedByte tagOneTwentyEight=new UnsignedByte(0x80);
}
