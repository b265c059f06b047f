package app.util;

import java.util.Arrays;

/**
 * This class offers common operations on hash codes.
 */
public final class HashCodes
{

	/**
	 * Combine an object hash code with the specified initial code or an existing one.
	 * 
	 * <p>
	 * Current implementation supports nested {@code Object[]} and primitive arrays hashing.
	 * </p>
	 * 
	 * @param hashc the initial hash code
	 * @param data the object to be hashed into the initial code
	 * @return a new hash code
	 */
	public static int combineHash (int hashc, Object data)
	{
		// A null contributes the same as an object whose hashCode is zero; for example, hashc 1
		// gives 31.
		if (data != null)
		{
			// array
			if (data.getClass().isArray())
			{
				// The nested path multiplies hashc by 31 itself before adding the array part.
				return combineNestedArrayHash(hashc, data);
			}

			// object
			return 31 * hashc + data.hashCode();
		}

		// null-safe
		return 31 * hashc;
	}

	/**
	 * Combine an object hash code with the specified initial code or an existing one.
	 * 
	 * <p>
	 * Current implementation supports array hashing as a single object.
	 * </p>
	 * 
	 * @param hashc the initial hash code
	 * @param data the object to be hashed into the initial code
	 * @return a new hash code
	 */
	public static int combineShallowHash (int hashc, Object data)
	{
		if (data != null)
		{
			// array
			if (data.getClass().isArray())
			{
				Class<?> elementClass = data.getClass().getComponentType();
				if (elementClass != null)
				{
					// array of primitives
					if (elementClass.isPrimitive())
					{
						// Each primitive component type needs its own Arrays.hashCode overload and
						// cast.
						int hash;

						// reference checks, class-assignment-compatible
						if (elementClass == byte.class) hash = Arrays.hashCode((byte[]) data);
						else if (elementClass == boolean.class) hash = Arrays.hashCode((boolean[]) data);
						else if (elementClass == char.class) hash = Arrays.hashCode((char[]) data);
						else if (elementClass == long.class) hash = Arrays.hashCode((long[]) data);
						else if (elementClass == short.class) hash = Arrays.hashCode((short[]) data);
						else if (elementClass == int.class) hash = Arrays.hashCode((int[]) data);
						else if (elementClass == float.class) hash = Arrays.hashCode((float[]) data);
						else if (elementClass == double.class) hash = Arrays.hashCode((double[]) data);
						else
						{
							return 0;
						}

						// For example, hashc 1 with an empty byte array gives 31 * 1 + 1 = 32,
						// since Arrays.hashCode of an empty array is 1.
						return 31 * hashc + hash;
					}

					// array of object references
					return 31 * hashc + Arrays.hashCode((Object[]) data);
				}
				else
				{
					throw new IllegalArgumentException("unsupported class: '" + data.getClass());
				}
			}

			// object
			return 31 * hashc + data.hashCode();
		}

		// null-safe
		return 31 * hashc;
	}

	// - PRIVATE OPERATIONS --------------------------------------------------------------------------------------------

	private static int combineNestedArrayHash (int hashc, Object data)
	{
		// Recursive calls receive the already-scaled code and scale it again, so each nesting
		// level multiplies by 31 once more.
		hashc *= 31;

		Class<?> elementClass = data.getClass().getComponentType();
		if (elementClass != null)
		{
			// array of object references
			if (!elementClass.isPrimitive())
			{
				// shallow array-element hashing
				if (!elementClass.isArray())
				{
					// Unwrapping happens only when the declared component type is itself an array,
					// as with int[][]. An Object[] holding an int[] hashes that element by
					// identity.
					return hashc + Arrays.hashCode((Object[]) data);
				}

				// nested array unwrapping
				int hash = 0;

				Object[] dataArray = (Object[]) data;
				for (int i = 0; i < dataArray.length; i++)
				{
					Object element = dataArray[i];
					// Element results are summed, so reordering the elements gives the same hash.
					// A null element adds 1. For example, hashc 1 with {{}} as int[][] gives 31 +
					// (961 + 1) = 993.
					hash += element == null ? 1 : combineNestedArrayHash(hashc, element);
				}

				return hashc + hash;
			}

			// array of primitives
			return hashc + primitiveArrayHash(data);
		}

		throw new IllegalArgumentException("unsupported class: '" + data.getClass());
	}

	private static int primitiveArrayHash (Object array)
	{
		// The caller guarantees an array whose component type is primitive.
		Class<?> elementClass = array.getClass().getComponentType();

		// reference checks, class-assignment-compatible
		if (elementClass == byte.class) return Arrays.hashCode((byte[]) array);
		if (elementClass == boolean.class) return Arrays.hashCode((boolean[]) array);
		if (elementClass == char.class) return Arrays.hashCode((char[]) array);
		if (elementClass == long.class) return Arrays.hashCode((long[]) array);
		if (elementClass == short.class) return Arrays.hashCode((short[]) array);
		if (elementClass == int.class) return Arrays.hashCode((int[]) array);
		if (elementClass == float.class) return Arrays.hashCode((float[]) array);
		if (elementClass == double.class) return Arrays.hashCode((double[]) array);

		throw new IllegalArgumentException("unsupported element class: '" + elementClass.getName() + "'");
	}

}
