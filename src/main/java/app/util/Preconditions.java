/*
 * Static argument checks that either return quietly or throw IllegalArgumentException. A null
 * argument is reported the same way rather than as NullPointerException, and the array checks go
 * through checkArrayLength, whose bounds are inclusive.
 */
package app.util;

// invariants checking
public final class Preconditions
{

	// -----------------------------------------------------------------------------------------------------------------

	public static <T> void checkNoNullElements (T[] data)
	{
		if (data != null)
		{
			// An empty array passes, and the loop throws on the first null element it meets.
			for (int i = 0; i < data.length; i++) if (data[i] == null) throw new IllegalArgumentException(
					"'null' elements not permitted");
		}
		else throw new IllegalArgumentException("'null' argument");
	}

	public static void checkNotNull (Object value)
	{
		if (value == null) throw new IllegalArgumentException("'null' argument");
	}

	public static void checkExactLength (byte[] data, int length)
	{
		// Passing length as both bounds makes the check exact: for a length of 16, a 15-byte array
		// fails as too small and a 17-byte array fails as too large.
		if (data != null) checkArrayLength(data.length, length, length);
		else throw new IllegalArgumentException("'null' argument");
	}

	public static void checkBlockLength (byte[] data)
	{
		// Accepts 1 to 16 bytes inclusive, so an empty array is rejected as too small.
		if (data != null) checkArrayLength(data.length, 1, 16);
		else throw new IllegalArgumentException("'null' argument");
	}

	public static void checkSixInts (int[] data)
	{
		if (data != null) checkArrayLength(data.length, 6, 6);
		else throw new IllegalArgumentException("'null' argument");
	}

	public static void checkRange (int value, int min, int max)
	{
		// Both bounds are inclusive, so checkRange(5, 0, 5) passes and checkRange(6, 0, 5) fails.
		if ((value < min) || (value > max)) throw new IllegalArgumentException("argument out of range (" + min + ".."
				+ max + ")");
	}

	public static void checkStringLength (String value, int length)
	{
		if (value != null)
		{
			if (value.length() != length) throw new IllegalArgumentException("argument has an invalid length");
		}
		else throw new IllegalArgumentException("'null' argument");
	}

	public static void checkUint32 (long value)
	{
		// Accepts 0 through 0xFFFFFFFF (4294967295), the values of an unsigned 32-bit field
		// carried in a long.
		if ((value < 0) || (value > 0xFFFFFFFFL)) throw new IllegalArgumentException("argument out of range (UINT32)");
	}

	// - PRIVATE OPERATIONS --------------------------------------------------------------------------------------------

	private static void checkArrayLength (int value, int min, int max)
	{
		if (value < min) throw new IllegalArgumentException("argument array too small - min: " + min);

		if (value > max) throw new IllegalArgumentException("argument array too large - max: " + max);
	}

}
