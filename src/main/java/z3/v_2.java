package z3;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Base for paired read/write converters of T: b reads a value from a JsonReader and d writes a value to
 * a JsonWriter.
 */
public abstract class v_2<T> {
	
	public abstract T b(JsonReader reader) throws IOException;
	
	public abstract void d(JsonWriter writer, T value) throws IOException;
	
	/**
	 * The wrapper consumes a NULL token and returns null without calling this adapter; a null
	 * value goes to writer.nullValue() instead of d.
	 */
	public final v_2<T> a() {
		return new v_2<T>() {
			@Override
			public T b(JsonReader reader) throws IOException {
				if (reader.peek() == JsonToken.NULL) {
					reader.nextNull();
					return null;
				}
				return v_2.this.b(reader);
			}
			@Override
			public void d(JsonWriter writer, T value) throws IOException {
				if (value == null) {
					writer.nullValue();
				} else {
					v_2.this.d(writer, value);
				}
			}
		};
	}

	/**
	 * Writes the value into a fresh JsonTreeWriter and returns its get() result. Any IOException is
	 * rethrown as JsonIOException.
	 */
	public final JsonElement c(T value) {
		try {
			// lets the checked IOException be caught below
			if (false) {
				throw (IOException) null;
			}
			JsonTreeWriter writer = new JsonTreeWriter();
			this.d(writer, value);
			return writer.get();
		} catch (IOException e) {
			throw new JsonIOException(e);
		}
	}
}
