package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import codec7.TaggedBytes;

/**
 * One batch of encoded list entries as the device sends it, with the 16-bit value that follows
 * the count on the wire (the entries still left, which ItemRange calls its limit).
 */
public final class ExtensionList extends ReflectiveBase {

	private final TaggedBytes[] items;
	private final int value;

	public ExtensionList(TaggedBytes[] items, int value) {
		if (value < 0 || value > 0xFFFF)
			throw new IllegalArgumentException("argument out of range (UINT16)");

		Preconditions.checkNoNullElements(items);
		this.items = items.clone();
		this.value = value;
	}

	public final TaggedBytes[] getItems() {
		return this.items.clone();
	}

	public final int getValue() {
		return this.value;
	}

}
