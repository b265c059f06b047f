package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import codec.bytes.ByteString;

/**
 * Opaque bytes of at most 64.
 */
public final class Blob64 extends ReflectiveBase {

	private final ByteString data;

	public Blob64(ByteString data) {
		if (data == null)
			throw new IllegalArgumentException("'null' argument");

		Preconditions.checkRange(data.length(), 0, 64);
		this.data = data;
	}

	public final ByteString getData() {
		return this.data;
	}

}
