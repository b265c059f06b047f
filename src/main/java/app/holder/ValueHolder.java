/*
 * Wraps one non-null value fixed at construction and returns that same value from every provide
 * call.
 */
package app.holder;

import app.reflect.StrictReflectiveBase;
import app.scan.queue.Provider;

public class ValueHolder<P> extends StrictReflectiveBase implements Provider<P> {

	protected final P value;

	public ValueHolder(final P value) {
		if (value == null) throw new IllegalArgumentException("'null' argument");

		this.value = value;
	}

	@Override
	public final P provide() {
		return value;
	}
}
