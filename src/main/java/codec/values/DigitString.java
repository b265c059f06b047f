/*
 * Immutable string of ASCII decimal digits, empty or from 1 to 14 characters long. Values come
 * through of, which maps null and empty input to the shared EMPTY instance. The constructor
 * rejects longer or non-digit input.
 */
package codec.values;

import app.reflect.ReflectiveBase;
import java.util.regex.Pattern;

public final class DigitString extends ReflectiveBase {

	/**
	 * Shared empty value, returned by of for both null and "".
	 */
	public static final DigitString EMPTY = new DigitString("");

	/**
	 * Without Pattern.UNICODE_CHARACTER_CLASS, \d matches only ASCII 0-9. The * lets the pattern
	 * accept the empty string.
	 */
	private static final Pattern DIGITS = Pattern.compile("\\d*");

	/**
	 * Never returns null and never throws for null, because null goes to EMPTY.
	 */
	public static DigitString of(String v) {
		return v == null || v.length() == 0 ?
				EMPTY :
				new DigitString(v);
	}

	private final String digits;

	/**
	 * Example: "0123" is stored as is, "12a" fails the pattern check, and a 15-digit string fails
	 * the length check first.
	 */
	private DigitString(String v) {
		if (v == null)
			throw new IllegalArgumentException("'null' argument");

		final var length = v.length();
		if (length == 0) {
			this.digits = "";
		} else if (length > 14) {
			throw new IllegalArgumentException("invalid value (too long): '" + v + '\'');
		} else if (!DIGITS.matcher(v).matches()) {
			throw new IllegalArgumentException("invalid value: '" + v + '\'');
		} else {
			this.digits = v;
		}
	}

	public final String getDigits() {
		return this.digits;
	}

	/**
	 * True only for empty or exactly 4 digits: "" and "1234" return true, "123" and "12345" return
	 * false.
	 */
	public final boolean hasShortLength() {
		final var length = this.digits.length();
		return length == 0 || length == 4;
	}

	public final boolean isEmpty() {
		return this.digits.length() == 0;
	}

	public final int length() {
		return this.digits.length();
	}

}
