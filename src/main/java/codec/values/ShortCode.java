/*
 * Immutable six-character code made of uppercase ASCII letters and digits, created through of.
 * toString returns the raw code.
 */
package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import java.util.regex.Pattern;

public final class ShortCode extends ReflectiveBase {

	/**
	 * Exactly six characters from A-Z and 0-9; "AB12CD" matches, while "ab12cd" and "AB12C" do
	 * not.
	 */
	private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{6}");

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();

	/**
	 * Null and empty input are rejected here with their own messages; every other length is left
	 * to the constructor's checks.
	 */
	public static ShortCode of(String v) {
		if (v == null)
			throw new IllegalArgumentException("'null' argument");

		if (v.length() == 0) {
			throw new IllegalArgumentException("argument has an invalid length");
		}

		return new ShortCode(v);
	}

	private final String code;

	private ShortCode(String v) {
		// The length check runs before the pattern match.
		Preconditions.checkStringLength(v, 6);
		if (!PATTERN.matcher(v).matches())
			throw new IllegalArgumentException("invalid value: '" + v + '\'');

		this.code = v;
	}

	public final String getCode() {
		return this.code;
	}

	/**
	 * Returns the code itself, so the value can be put straight into strings.
	 */
	@Override
	public final String toString() {
		return code;
	}

}
