package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;

/**
 * Decoded entries of one batch. skipped counts entries that were read but dropped, so the next
 * batch starts getEnd() entries further; limit is the number of entries the device still holds.
 */
public final class ItemRange extends ReflectiveBase {

	private final CardProfile[] items;
	private final int skipped;
	private final int limit;

	public ItemRange(CardProfile[] items, int skipped, int limit) {
		if (limit < 0 || limit > 0xFFFF)
			throw new IllegalArgumentException("argument out of range (UINT16)");

		if (skipped < 0)
			throw new IllegalArgumentException("argument out of range (>=0)");

		Preconditions.checkNoNullElements(items);
		this.items = items.clone();
		this.skipped = skipped;
		this.limit = limit;
	}

	public final CardProfile[] getItems() {
		return this.items.clone();
	}

	public final int getLimit() {
		return this.limit;
	}

	public final int getEnd() {
		return this.skipped + this.items.length;
	}

	/**
	 * Entries of this batch plus those still at the device.
	 */
	public final int getTotal() {
		return getEnd() + this.limit;
	}

}
