package app.credential;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;

/**
 * A raw public key as it travels on the wire: the app's own identity, or the seal a lock holds.
 */
public final class Credential extends ReflectiveBase {

	private final ByteString data;

	public Credential(ByteString data) {
		if (data == null)
			throw new IllegalArgumentException("'null' argument");

		this.data = data;
	}

	public final ByteString getData() {
		return this.data;
	}
}
