package codec.values;

import app.reflect.ReflectiveBase;
import codec.bytes.ByteString;
import java.nio.charset.Charset;

/**
 * UTF-8 text kept with its wire bytes. Unlike TextValue there is no length limit and the input is
 * not trimmed, since it carries a password.
 */
public final class TextValue2 extends ReflectiveBase {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static TextValue2 fromString(String v) {
		if (v == null)
			throw new IllegalArgumentException("'null' argument");

		return new TextValue2(ByteString.wrap(v.getBytes(UTF8)));
	}

	private final ByteString data;
	private final String text;

	public TextValue2(ByteString value) {
		if (value == null)
			throw new IllegalArgumentException("'null' argument");

		this.data = value;
		this.text = new String(value.toArray(), UTF8);
	}

	public final ByteString getData() {
		return this.data;
	}

	public final String getText() {
		return this.text;
	}

}
