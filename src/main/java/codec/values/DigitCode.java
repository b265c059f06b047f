package codec.values;

import app.reflect.ReflectiveBase;
import app.util.Preconditions;
import codec.bytes.ByteString;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * The raw UUID bytes of a user ID. How they read as text depends on the user type, so the
 * conversions are static helpers that UserId picks from.
 */
public final class DigitCode extends ReflectiveBase {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * An unsigned 32-bit decimal number, stored in 4 bytes big-endian.
	 */
	public static DigitCode fromDecimalString(String v) {
		if (v == null)
			throw new IllegalArgumentException("'null' argument");

		final long number = Long.parseLong(v);
		Preconditions.checkUint32(number);
		final byte[] data = new byte[4];
		for (int i = 0; i < 4; i++)
			data[i] = (byte) (number >> (24 - 8 * i));

		return new DigitCode(ByteString.wrap(data));
	}

	public static DigitCode fromText(ShortCode v) {
		if (v == null)
			throw new IllegalArgumentException("'null' argument");

		return new DigitCode(ByteString.wrap(v.getCode().getBytes(UTF8)));
	}

	/**
	 * Up to 14 digits packed as BCD into 7 bytes, right-aligned, unused nibbles 0xF (as BcdCodec).
	 */
	public static DigitCode parse(String v) {
		if (v == null)
			throw new IllegalArgumentException("'null' argument");

		final String digits = DigitString.of(v).getDigits();
		final byte[] data = new byte[7];
		for (int i = 0; i < 14; i++) {
			final int pos = digits.length() - 14 + i;
			final int nibble = pos < 0 ? 0x0F : digits.charAt(pos) - '0';
			data[i / 2] |= (byte) (i % 2 == 0 ? nibble << 4 : nibble);
		}
		return new DigitCode(ByteString.wrap(data));
	}

	public static String toDecimalString(DigitCode v) {
		final byte[] data = checkedData(v, 4);
		long number = 0;
		for (byte b : data)
			number = (number << 8) | (b & 0xFF);

		return Long.toString(number);
	}

	public static String toHexString(DigitCode v) {
		final byte[] data = checkedData(v, 16);
		long high = 0;
		long low = 0;
		for (int i = 0; i < 8; i++) {
			high = (high << 8) | (data[i] & 0xFF);
			low = (low << 8) | (data[i + 8] & 0xFF);
		}
		return new UUID(high, low).toString();
	}

	/**
	 * Inverse of parse: leading 0xF nibbles are padding, any other nibble above 9 is rejected.
	 */
	public static String toDigitString(DigitCode v) {
		final byte[] data = checkedData(v, 7);
		final StringBuilder sb = new StringBuilder(14);
		for (int i = 0; i < 14; i++) {
			final int nibble = (i % 2 == 0 ? data[i / 2] >> 4 : data[i / 2]) & 0x0F;
			if (nibble == 0x0F && sb.length() == 0)
				continue;

			if (nibble > 9)
				throw new IllegalArgumentException("invalid digit at nibble: " + i);

			sb.append((char) ('0' + nibble));
		}
		return sb.toString();
	}

	public static String toUtf8String(DigitCode v) {
		if (v == null)
			throw new IllegalArgumentException("'null' argument");

		return new String(v.getData().toArray(), UTF8);
	}

	private static byte[] checkedData(DigitCode v, int size) {
		if (v == null)
			throw new IllegalArgumentException("'null' argument");

		if (v.getData().length() != size)
			throw new IllegalArgumentException("invalid data size: " + v.getData().length());

		return v.getData().toArray();
	}

	private final ByteString data;

	public DigitCode(ByteString data) {
		if (data == null)
			throw new IllegalArgumentException("'null' argument");

		this.data = data;
	}

	public final ByteString getData() {
		return this.data;
	}

}
