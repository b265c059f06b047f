/*
 * Immutable pair of a user ID and a DataBlock credential. The constructor rejects nulls and any
 * user ID whose type value is not 4.
 */
package codec.values;

import app.protocol.template.DataBlock;
import app.reflect.ReflectiveBase;

public final class CardIdentity extends ReflectiveBase {

	private final UserId userId;
	private final DataBlock credential;

	public CardIdentity(UserId id, DataBlock credential) {
		if (id == null)
			throw new IllegalArgumentException("'null' argument");

		if (credential == null)
			throw new IllegalArgumentException("'null' argument");

		// Only the user type with value 4 is accepted; any other type fails here, before any field
		// is set.
		if (id.getType().getValue() != 4)
			throw new IllegalArgumentException("invalid user ID, unsupported user type: " + id.getType());

		this.userId = id;
		this.credential = credential;
	}

	public final DataBlock getCredential() {
		return this.credential;
	}

	public final UserId getUserId() {
		return this.userId;
	}

}
