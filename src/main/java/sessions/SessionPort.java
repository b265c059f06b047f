/*
 * Declares a session port that opens a channel from named attributes and an integer challenge and
 * reports its state as a tagged value.
 */
package sessions;

import app.exception2.NetworkException;
import app.exception2.SessionStateException;
import app.result.NamedAttributes;
import app.result.ResultOrError;
import secure.tagged.TaggedValue;

public interface SessionPort {
  ResultOrError openChannel(NamedAttributes attrs, int challenge) throws NetworkException, SessionStateException;

  TaggedValue getState();
}
