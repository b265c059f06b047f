/*
 * Specialises the connection to a MessageChannel engine resolved by a MessageChannelLocator, and
 * hands that channel out only while one exists.
 */
package connection;

import app.channel.MessageChannel;
import app.channel.MessageChannelLocator;
import app.settings.ProtocolConfig;
import codec.errors.ValidationException;
import context.ContextEngine;
import transport.Connection;

public final class CardConnection extends AbstractConnection<MessageChannel> implements ContextEngine {
  public CardConnection( ProtocolConfig context, Connection connection, MessageChannelLocator locator ) {
    super(context, connection, locator);
  }

  @Override
  public final MessageChannel getEngine() throws ValidationException {
    // Reads the field once into a local, so the null check and the return see the same value;
    // before open or after close this throws "not connected".
    final MessageChannel current = this.engine;
    if (current == null) {
      throw new ValidationException("not connected");
    }
    return current;
  }
}
