/*
 * Wraps a bit field held in a long that must pass an unsigned 32-bit check when it is constructed.
 * It exposes single-bit tests for positions 0, 1, 3 to 8, 10 to 12 and 14 to 16. Each isBitN ANDs
 * the field with the mask for bit N and compares the result against zero. Bits 2, 9 and 13, and
 * any above 16, have no accessor and can only be read through getBits().
 */
package access;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * Bit field type.
 */
public final class FlagBits extends ReflectiveBase {
	
	/**
	 * The actual data unit.
	 */
	private final long bits;

	
	/**
	 * Constructor.
	 * 
	 * @param flags the given data unit
	 */
	public FlagBits(final long flags) {
		Preconditions.checkUint32( flags );  // may fail
		this.bits = flags;
	}
	
	
	/**
	 * Returns the data unit that represents a bit field property.
	 */
	public final long getBits() {
		return bits;
	}
	
	
	public final boolean isBit12() {
		Preconditions.checkRange( 12, 0, 63);
		// 0x1000 is 1 shifted left by 12. For bits equal to 0x1001, the AND gives 0x1000, which is
		// non-zero, so this returns true; on the same value isBit0 is also true and isBit1 is
		// false.
		return (bits & 0x1000L) != 0L;
	}


	public final boolean isBit11() {
		Preconditions.checkRange( 11, 0, 63);
		return (bits & 0x800L) != 0L;
	}
	
	
	public final boolean isBit7() {
		Preconditions.checkRange( 7, 0, 63);
		return (bits & 0x80L) != 0L;
	}


	public final boolean isBit8() {
		Preconditions.checkRange( 8, 0, 63);
		return (bits & 0x100L) != 0L;
	}

	
	public final boolean isBit16() {
		Preconditions.checkRange( 16, 0, 63);
		return (bits & 0x10000L) != 0L;
	}


	public final boolean isBit6() {
		Preconditions.checkRange( 6, 0, 63);
		return (bits & 0x40L) != 0L;
	}


	public final boolean isBit4() {
		Preconditions.checkRange( 4, 0, 63);
		return (bits & 0x10L) != 0L;
	}


	public final boolean isBit0() {
		Preconditions.checkRange( 0, 0, 63);
		return (bits & 1L) != 0L;
	}


	public final boolean isBit14() {
		Preconditions.checkRange( 14, 0, 63);
		return (bits & 0x4000L) != 0L;
	}


	public final boolean isBit3() {
		Preconditions.checkRange( 3, 0, 63);
		return (bits & 8L) != 0L;
	}
	
	
	public final boolean isBit1() {
		Preconditions.checkRange( 1, 0, 63);
		return (bits & 2L) != 0L;
	}


	public final boolean isBit15() {
		Preconditions.checkRange( 15, 0, 63);
		return (bits & 0x8000L) != 0L;
	}


	public final boolean isBit10() {
		Preconditions.checkRange( 10, 0, 63);
		return (bits & 0x400L) != 0L;
	}


	public final boolean isBit5() {
		Preconditions.checkRange( 5, 0, 63);
		return (bits & 0x20L) != 0L;
	}
}
