/*
 * Creates a typed state holder from a channel provider and a handler.
 */
package session4;

import app.state2.StateHolder;
import channel2.SecureChannelProvider;
import context.Handler2;

public interface SessionFactory {
    <S> StateHolder<S> createSession(SecureChannelProvider provider, Handler2<S> handler);
}
