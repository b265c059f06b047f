/*
 * Builds Credential objects from the textual and byte forms a user ID can take. Each public method
 * parses its input into a DigitCode or ShortCode. It then puts that value into a UserId with a
 * fixed type code and, for some forms, a fixed sub type. It returns factory.fromWire of that ID.
 * The private helpers fix the type so callers choose only the sub type or the address.
 */
package app.converter;

import app.convert2.TypeConverter;
import app.hex.HexUtils;
import app.lock.model.Credential;
import app.lock.model.CredentialFactory;
import app.util.Preconditions;
import codec.bytes.ByteString;
import codec.values.Code8;
import codec.values.DigitCode;
import codec.values.ShortCode;
import codec.values.SmallCode;
import codec.values.UserId;

public final class UserIdFactory implements CredentialFactory {

	private final TypeConverter factory;

	public UserIdFactory(TypeConverter factory) {
		if (factory == null) throw new IllegalArgumentException("'null' argument");
		this.factory = factory;
	}

	/**
	 * Sets type CODE_1 with the caller's sub type; the hex-based fromText, fromInvitation and
	 * fromRfid use sub types CODE_16, CODE_17 and CODE_19.
	 */
	private Credential buildUserId(DigitCode uuid, Code8 subType) {
		var id = new UserId.UserIdBuilder().setType(SmallCode.CODE_1)
				.setSubType(subType).setUuid(uuid).build();
		return factory.fromWire(id);
	}

	/**
	 * Sets type CODE_3 with no sub type, after the address has been turned into a DigitCode by
	 * DigitCode.fromText.
	 */
	private Credential buildFromAddress(ShortCode address) {
		var uuid = DigitCode.fromText(address);
		var id = new UserId.UserIdBuilder().setType(SmallCode.CODE_3)
				.setUuid(uuid).build();
		return factory.fromWire(id);
	}

	/**
	 * Sets type CODE_0 with the caller's sub type; fromAccount passes CODE_5 and fromPin passes
	 * CODE_3, both from decimal strings, while fromBytes builds the same type inline with CODE_4.
	 */
	private Credential buildTypedUserId(DigitCode uuid, Code8 subType) {
		var id = new UserId.UserIdBuilder().setType(SmallCode.CODE_0)
				.setSubType(subType).setUuid(uuid).build();
		return factory.fromWire(id);
	}

	@Override
	public final Credential fromAccount(String text) {
		if (text == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Empty text is rejected here before parsing, whereas the hex-based methods do not check
		// emptiness themselves.
		if (text.length() == 0) {
			throw new IllegalArgumentException("argument has an invalid length");
		}
		var uuid = DigitCode.fromDecimalString(text);
		return buildTypedUserId(uuid, Code8.CODE_5);
	}

	@Override
	public final Credential fromCode(String text) {
		if (text == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Parses the hex text the same way as fromText, but stores it with type CODE_5 and no sub
		// type.
		var data = HexUtils.fromHexString(text, 16);
		var uuid = new DigitCode(ByteString.wrap(data));
		var id = new UserId.UserIdBuilder().setType(SmallCode.CODE_5)
				.setUuid(uuid).build();
		return factory.fromWire(id);
	}

	@Override
	public final Credential fromId(String text) {
		var uuid = DigitCode.parse(text);
		// Sets type CODE_2 with no sub type, with the uuid taken from DigitCode.parse.
		var id = new UserId.UserIdBuilder().setType(SmallCode.CODE_2)
				.setUuid(uuid).build();
		return factory.fromWire(id);
	}

	@Override
	public final Credential fromBluetooth(String text) {
		if (text == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		// Follows the same hex path as fromCode, but passes 4 as the second argument and sets type
		// CODE_4.
		var data = HexUtils.fromHexString(text, 4);
		var uuid = new DigitCode(ByteString.wrap(data));
		var id = new UserId.UserIdBuilder().setType(SmallCode.CODE_4)
				.setUuid(uuid).build();
		return factory.fromWire(id);
	}

	@Override
	public final Credential fromBytes(byte[] data) {
		// The array is checked by Preconditions.checkBlockLength before being wrapped, and the ID
		// gets type CODE_0 with sub type CODE_4.
		Preconditions.checkBlockLength(data);
		var uuid = new DigitCode(ByteString.copyOf(data));

		var id = new UserId.UserIdBuilder().setType(SmallCode.CODE_0)
				.setSubType(Code8.CODE_4).setUuid(uuid).build();
		return factory.fromWire(id);
	}

	@Override
	public final Credential fromText(String text) {
		if (text == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		var data = HexUtils.fromHexString(text, 16);
		var uuid = new DigitCode(ByteString.wrap(data));
		return buildUserId(uuid, Code8.CODE_16);
	}

	@Override
	public final Credential fromInvitation(String text) {
		if (text == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		var data = HexUtils.fromHexString(text, 16);
		var uuid = new DigitCode(ByteString.wrap(data));
		return buildUserId(uuid, Code8.CODE_17);
	}

	@Override
	public final Credential fromRfid(String text) {
		if (text == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		var data = HexUtils.fromHexString(text, 16);
		var uuid = new DigitCode(ByteString.wrap(data));
		return buildUserId(uuid, Code8.CODE_19);
	}

	@Override
	public final Credential fromFingerprint(String text) {
		if (text == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (text.length() == 0) {
			throw new IllegalArgumentException("argument has an invalid length");
		}
		// The text becomes a ShortCode address, which buildFromAddress stores under type CODE_3.
		var address = ShortCode.of(text);
		return buildFromAddress(address);
	}

	@Override
	public final Credential fromPin(String text) {
		if (text == null) {
			throw new IllegalArgumentException("'null' argument");
		}
		if (text.length() == 0) {
			throw new IllegalArgumentException("argument has an invalid length");
		}
		var uuid = DigitCode.fromDecimalString(text);
		return buildTypedUserId(uuid, Code8.CODE_3);
	}
}
