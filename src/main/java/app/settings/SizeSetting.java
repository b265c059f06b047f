/*
 * Holds one fixed size value, built with a default of 128 KiB minus 2, which is 131070.
 */
package app.settings;

import app.reflect.ReflectiveBase;

public final class SizeSetting extends ReflectiveBase {

	public static final class Builder {

		private int size = 128 * 1024 - 2;

		public final SizeSetting build() {
			return new SizeSetting(size);
		}
	}

	protected final int size;

	protected SizeSetting(final int size) {
		this.size = size;
	}

	public final int getSize() {
		return size;
	}
}
