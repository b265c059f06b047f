/*
 * Builds one channel per call from a ResponseReceiver and a RequestSender that share the same
 * engine and frame decoder; only the receiver takes the session, and both are wrapped in a
 * Channel.
 */
package channel3;

import app.protocol.SessionContext;
import app.protocol.SessionFactory;
import app.protocol2.FrameDecoder;
import app.session.Session;

import context.ContextEngine;

public final class ChannelFactory implements SessionFactory {

    @Override
    public final SessionContext create(
            final ContextEngine engine,
            final FrameDecoder codec,
            final Session context) {
        ResponseReceiver receiver = new ResponseReceiver(engine, codec, context);
        RequestSender sender = new RequestSender(engine, codec);
        return new Channel(sender, receiver);
    }

}
