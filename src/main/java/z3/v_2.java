package z3;

import c4.g_2;
import h4.a_2;
import h4.b_2;
import h4.c_2;

import java.io.IOException;

/**
 * Base for paired read/write converters of T: b reads a value from an a_2 and d writes a value to
 * a c_2.
 */
public abstract class v_2<T> {
	
	public abstract T b(a_2 reader);
	
	public abstract void d(c_2 writer, T value);
	
	/**
	 * The wrapper consumes a NULL token and returns null without calling this adapter; a null
	 * value goes to writer.L() instead of d.
	 */
	public final v_2<T> a() {
		return new v_2<T>() {
			@Override
			public T b(a_2 reader) {
				if (reader.o0() == b_2.NULL) {
					reader.a0();
					return null;
				}
				return v_2.this.b(reader);
			}
			@Override
			public void d(c_2 writer, T value) {
				if (value == null) {
					writer.L();
				} else {
					v_2.this.d(writer, value);
				}
			}
		};
	}

	/**
	 * Writes the value into a fresh g_2 and returns its s0() result. Any IOException is rethrown
	 * as k_2.
	 */
	public final j_2 c(T value) {
		try {
			// lets the checked IOException be caught below
			if (false) {
				throw (IOException) null;
			}
			g_2 writer = new g_2();
			this.d(writer, value);
			return writer.s0();
		} catch (IOException e) {
			throw new k_2(e);
		}
	}
}
