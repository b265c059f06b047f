package app.util;

import java.lang.reflect.Array;

/**
 * Common operations on arrays equality.
 */
public final class ArrayEquality
{

	/**
	 * Compare the elements of these arrays whether they are pair-wise equals or identical.
	 * 
	 * @param value1 the first array
	 * @param value2 the second array
	 * @return whether the arrays elements are equal
	 */
	public static <T> boolean arrayElementsEqual (T value1, T value2)
	{
		// Identical references, including two nulls, are equal.
		if (value1 != value2)
		{
			if ((value1 != null) && (value2 != null))
			{
				// Only value1 is tested for being an array. If value2 is not an array,
				// Array.getLength throws IllegalArgumentException.
				if (value1.getClass().isArray())
				{
					// Array.get boxes primitive elements, so Double.equals applies: NaN matches
					// NaN, but 0.0 does not match -0.0.
					int length = Array.getLength(value1);
					if (length != Array.getLength(value2)) return false;

					for (int i = 0; i < length; i++)
					{
						// identical elements
						Object element = Array.get(value1, i);
						Object element2 = Array.get(value2, i);
						// Nested arrays are compared by equals, which for arrays means identity,
						// so this check is shallow.
						if (element == element2) continue;

						// null elements
						if ((element == null) || (element2 == null)) return false;

						// equal elements
						if (!element.equals(element2)) return false;
					}

					return true;
				}

				return value1.equals(value2);
			}

			return false;
		}

		return true;
	}

	/**
	 * Compare the elements of these arrays whether they are recursively pair-wise equals or identical.
	 * 
	 * @param value1 the first array
	 * @param value2 the second array
	 * @return whether the arrays elements are equal
	 */
	public static <T> boolean deepEquals (T value1, T value2)
	{
		if (value1 != value2)
		{
			if ((value1 != null) && (value2 != null))
			{
				if (value1.getClass().isArray())
				{
					int length = Array.getLength(value1);
					if (length != Array.getLength(value2)) return false;

					for (int i = 0; i < length; i++)
					{
						// The recursion descends into nested arrays of any depth, and non-array
						// elements fall through to equals.
						if (deepEquals(Array.get(value1, i), Array.get(value2, i)))
						{
							continue;
						}

						return false;
					}

					return true;
				}

				return value1.equals(value2);
			}

			return false;
		}

		return true;
	}

}
