/*
 * A context provider that also supplies a message channel, or throws ValidationException.
 */
package context;

import app.channel.MessageChannel;
import codec.errors.ValidationException;

public interface ContextEngine extends ContextProvider {
	MessageChannel getEngine() throws ValidationException;
}
