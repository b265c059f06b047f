/*
 * Holds a single shared two-way lookup between Type2 key types and integer tags. The forward table
 * is written out literally, and the reverse table is built by inverting it. Both are wrapped
 * unmodifiable, so the instance is read-only after construction.
 */
package app.tlv;

import dpvalue.Type2;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Key type to tag mapping.
 */
public final class TagMapping {

    private TagMapping() {

        final Map<Type2, Integer> keyToTag = new HashMap<>();

		// Each tag is 160 plus the number in the type's name: TYPE_0 gives 160 and TYPE_16 gives
		// 176. All 17 tags are distinct, so the inverse below loses nothing.
		keyToTag.put(Type2.TYPE_0, 160);
		keyToTag.put(Type2.TYPE_13, 173);
		keyToTag.put(Type2.TYPE_15, 175);
		keyToTag.put(Type2.TYPE_6, 166);
		keyToTag.put(Type2.TYPE_11, 171);

		keyToTag.put(Type2.TYPE_12, 172);
		keyToTag.put(Type2.TYPE_10, 170);
		keyToTag.put(Type2.TYPE_8, 168);
		keyToTag.put(Type2.TYPE_9, 169);
		keyToTag.put(Type2.TYPE_7, 167);

		keyToTag.put(Type2.TYPE_5, 165);
		keyToTag.put(Type2.TYPE_14, 174);
		keyToTag.put(Type2.TYPE_4, 164);

		keyToTag.put(Type2.TYPE_2, 162);
		keyToTag.put(Type2.TYPE_3, 163);
		keyToTag.put(Type2.TYPE_1, 161);
		keyToTag.put(Type2.TYPE_16, 176);

        final Map<Integer, Type2> tagToKey = new HashMap<>();

        // Inverting works only while tags stay unique. A repeated tag would keep whichever type
        // the HashMap iteration visits last.
        for(final Map.Entry<Type2, Integer> entry : keyToTag.entrySet()) {
            tagToKey.put(entry.getValue(), entry.getKey());
        }

        this.keyToTag = Collections.unmodifiableMap(keyToTag);
        this.tagToKey = Collections.unmodifiableMap(tagToKey);
    }

    public static TagMapping getInstance() {
        return INSTANCE;
    }

    public final Type2 fromTag(final int tag) {
        // Returns null for any unmapped tag, such as 159 or 177.
        return tagToKey.get(tag);
    }

    public final Integer toTag(final Type2 key) {
        if (key == null) throw new IllegalArgumentException("'null' argument");

        // Null is rejected, but a type missing from the table returns null rather than throwing.
        return keyToTag.get(key);
    }

    private static final TagMapping INSTANCE = new TagMapping();

    private final Map<Type2, Integer> keyToTag;
    private final Map<Integer, Type2> tagToKey;
}
