/*
 * Immutable user ID made of a type, an optional sub type and a UUID, plus a display string worked
 * out when it is built. The builder checks that both the type and the UUID are set. It checks the
 * UUID byte length and whether a sub type is allowed for each type, then picks a DigitCode or
 * HexUtils conversion to form the string. Errors from these conversions are rethrown as
 * IllegalStateException naming the type.
 */
package codec.values;

import app.hex.HexUtils;
import app.reflect.ReflectiveBase;
import codec.bytes.AbstractBytes;

public final class UserId extends ReflectiveBase {

	public static final class UserIdBuilder {

		private SmallCode type;
		private Code8 subType;
		private DigitCode uuid;

		public UserIdBuilder() {
			this.type = null;
			this.subType = null;
			this.uuid = null;
		}

		/**
		 * uuid is checked before type, so if both are missing the error names 'uuid'.
		 */
		public final UserId build() {
			if (uuid == null)
				throw new IllegalStateException("'uuid' not set");

			if (type == null)
				throw new IllegalStateException("'type' not set");

			// the string form of the UUID depends on the type (and for type 0 on the sub type)
			final String str;
			try {
				// Per type: 0 uses decimal or compact hex depending on the sub type; 1 and 5 need
				// 16 bytes as hex; 2 needs 7 bytes as a digit string; 3 takes any length as UTF-8
				// text; 4 needs 4 bytes as compact hex.
				switch (type.getValue()) {
					case 0:
						// Type 0 is the only type that requires a sub type.
						if (subType == null)
							throw new IllegalStateException(
									"subType mandatory for type: " + this.type);

						// With sub type Code8.CODE_3 or CODE_5, the UUID must be exactly 4 bytes;
						// other sub types accept any length.
						if (Code8.CODE_3.equals(subType) || Code8.CODE_5.equals(subType)) {
							final var size = uuid.getData().length();
							if (size != 4)
								throw new IllegalStateException("invalid 'UUID' size: " +
										size);
						}

						switch (subType.getValue()) {
							case 3:
							case 5:
								str = DigitCode.toDecimalString(uuid);
								break;
							// Any other sub type value renders the raw UUID bytes as compact hex,
							// whatever their length.
							default:
								if (uuid == null)
									throw new IllegalArgumentException("'null' argument");

								str = HexUtils.toCompactHex(uuid.getData().toArray());
						}
						break;
					// Types 1 and 5 do not check the sub type, so one set here is kept on the
					// built ID.
					case 1: {
						final var size = uuid.getData().length();
						if (size != 16)
							throw new IllegalStateException("invalid 'UUID' size: " +
									size);

						str = DigitCode.toHexString(uuid);
						break;
					}
					case 2: {
						final var size = uuid.getData().length();
						if (size != 7)
							throw new IllegalStateException("invalid 'UUID' size: " +
									size);

						// Types 2, 3 and 4 reject a sub type.
						if (subType != null)
							throw new IllegalStateException("'subType' must not be set for type: " +
									type);

						str = DigitCode.toDigitString(uuid);
						break;
					}
					case 3: {
						if (subType != null)
							throw new IllegalStateException("'subType' must not be set for type: " +
									type);

						str = DigitCode.toUtf8String(uuid);
						break;
					}
					case 4: {
						final var size = uuid.getData().length();
						if (size != 4)
							throw new IllegalStateException("invalid 'UUID' size: " +
									size);

						if (subType != null)
							throw new IllegalStateException("subType must not be set for type: " +
									type);

						if (uuid == null)
							throw new IllegalArgumentException("'null' argument");

						// Repeats the 4-byte check made above; failing it here would be turned
						// into IllegalStateException by the catch.
						final AbstractBytes data = uuid.getData();
						if (data.length() != 4)
							throw new IllegalArgumentException("invalid data size: " + data.length());

						str = HexUtils.toCompactHex(data.toArray());
						break;
					}
					case 5: {
						final var size = uuid.getData().length();
						if (size != 16)
							throw new IllegalStateException("invalid 'UUID' size: " +
									size);

						str = DigitCode.toHexString(uuid);
						break;
					}
					default:
						throw new IllegalStateException("unsupported type: " + type);
				}
			} catch (IllegalArgumentException ex) {
				throw new IllegalStateException("failed to init UUID info for type: " + type,
						ex);
			}
			// The computed string becomes value, so getValue never recomputes it.
			return new UserId(type, subType, uuid, str);
		}

		public final UserIdBuilder setSubType(Code8 v) {
			this.subType = v;
			return this;
		}

		public final UserIdBuilder setType(SmallCode v) {
			this.type = v;
			return this;
		}

		public final UserIdBuilder setUuid(DigitCode v) {
			this.uuid = v;
			return this;
		}

	}

	private final SmallCode type;
	private final Code8 subType;
	private final DigitCode uuid;

	private final String value;

	/**
	 * Only build calls this, so every instance has passed the type and UUID checks.
	 */
	private UserId(SmallCode type, Code8 subType, DigitCode uuid, String value) {
		this.type = type;
		this.subType = subType;
		this.uuid = uuid;
		this.value = value;
	}

	public final Code8 getSubType() {
		return this.subType;
	}

	public final SmallCode getType() {
		return this.type;
	}

	public final DigitCode getUuid() {
		return this.uuid;
	}

	/**
	 * Returns the string chosen by type in build, for example the compact hex of the 4 bytes for
	 * type 4.
	 */
	public final String getValue() {
		return this.value;
	}

	public final boolean hasSubType() {
		return this.subType != null;
	}

}
