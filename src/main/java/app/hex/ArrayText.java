/*
 * Appends a readable form of any value to a StringBuilder, so arrays show their contents instead
 * of their identity hash. Primitive arrays go through the matching Arrays.toString overload.
 * Arrays of arrays recurse into appendArray for each element, other object arrays use
 * Arrays.toString, and plain objects use their own toString.
 */
package app.hex;

import java.util.Arrays;

public final class ArrayText {

    public static void appendArray(StringBuilder sb, Object objectOrArray) {

        // A null builder makes the call a no-op instead of throwing.
        if (sb == null)
            return;

        String text;

        if (objectOrArray == null) {
            text = "null";
        } else if (!objectOrArray.getClass().isArray()) {
            // Non-array values return early here, skipping the shared append at the end.
            sb.append(objectOrArray);
            return;
        } else {
            Class<?> type = objectOrArray.getClass().getComponentType();
            // Each primitive component type needs its own cast, because int[] and its kin are not
            // Object[] and cannot share one overload.
            if (type.isPrimitive()) {
                if (type == byte.class)
                    text = Arrays.toString((byte[]) objectOrArray);
                else if (type == boolean.class)
                    text = Arrays.toString((boolean[]) objectOrArray);
                else if (type == int.class)
                    text = Arrays.toString((int[]) objectOrArray);
                else if (type == long.class)
                    text = Arrays.toString((long[]) objectOrArray);
                else if (type == short.class)
                    text = Arrays.toString((short[]) objectOrArray);
                else if (type == char.class)
                    text = Arrays.toString((char[]) objectOrArray);
                else if (type == float.class)
                    text = Arrays.toString((float[]) objectOrArray);
                else if (type == double.class)
                    text = Arrays.toString((double[]) objectOrArray);
                else
                    text = objectOrArray.toString();
            } else {
                // Nested arrays are expanded element by element, so an int[][] of {{1, 2}, {3}}
                // gives [[1, 2], [3]]. The closing bracket is left in text for the final append.
                if (type.isArray()) {
                    Object[] elements = (Object[]) objectOrArray;
                    // count is the index of the last element. It is -1 for an empty array, which
                    // skips the loop and yields []. The last element is written after the loop, so
                    // no separator trails it.
                    int count = elements.length - 1;
                    sb.append("[");
                    if (count >= 0) {
                        for (int i = 0; i < count; i++) {
                            Object element = elements[i];
                            appendArray(sb, element);
                            sb.append(", ");
                        }
                        Object lastElement = elements[count];
                        appendArray(sb, lastElement);
                    }
                    text = "]";
                } else
                    text = Arrays.toString((Object[]) objectOrArray);
            }
        }

        sb.append(text);
    }

}
