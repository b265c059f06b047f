/*
 * Immutable pair of a user ID and a StateCode key. The constructor rejects nulls and any user ID
 * whose type value is not 1.
 */
package codec.values;

import app.reflect.ReflectiveBase;
import app.wifi.element.StateCode;

public final class KeyIdentity extends ReflectiveBase {

	private final UserId userId;
	private final StateCode key;

	public KeyIdentity(UserId id, StateCode key) {
		if (id == null)
			throw new IllegalArgumentException("'null' argument");

		if (key == null)
			throw new IllegalArgumentException("'null' argument");

		// Only the user type with value 1 is accepted here, while CardIdentity accepts only type
		// 4.
		if (id.getType().getValue() != 1)
			throw new IllegalArgumentException("invalid user ID, unsupported user type: " + id.getType());

		this.userId = id;
		this.key = key;
	}

	public final StateCode getKey() {
		return this.key;
	}

	public final UserId getUserId() {
		return this.userId;
	}

}
