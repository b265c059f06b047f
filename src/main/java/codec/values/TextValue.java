/*
 * Immutable text value of at most 32 bytes, kept both as raw bytes and as the string decoded from
 * them as UTF-8. fromString trims the input and encodes it. The constructor checks the byte length
 * and decodes the bytes.
 */
package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import codec.bytes.ByteString;
import java.nio.charset.Charset;

public final class TextValue extends ReflectiveBase {

	/**
	 * Shared instance built from ByteString.EMPTY2; its text is "".
	 */
	public static final TextValue EMPTY = new TextValue(ByteString.EMPTY2);

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static TextValue fromString(String v) {
		if (v == null)
			throw new IllegalArgumentException("'null' argument");

		// Leading and trailing whitespace is trimmed before encoding, so "  ab " is stored as the
		// 2 bytes of "ab".
		final var bytes = v.trim().getBytes(UTF8);
		return new TextValue(ByteString.wrap(bytes));
	}

	private final ByteString bytes;
	private final String text;

	public TextValue(ByteString value) {
		if (value == null)
			throw new IllegalArgumentException("'null' argument");

		// The limit is on encoded bytes, not characters: a string of characters that each take 3
		// bytes in UTF-8 reaches 32 bytes at about 10 characters.
		Preconditions.checkRange(value.length(), 0, 32);
		this.bytes = value;
		if (value.length() == 0) {
			this.text = "";
		} else {
			this.text = new String(value.toArray(), UTF8);
		}
	}

	public final ByteString getBytes2() {
		return this.bytes;
	}

	public final String getText() {
		return this.text;
	}

}
