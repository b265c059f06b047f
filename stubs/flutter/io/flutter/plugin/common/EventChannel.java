// Stands in for the Flutter engine: EventChannel, its StreamHandler and EventSink, on the tree's
// messenger and codec look-alikes.
package io.flutter.plugin.common;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import channel.BinaryMessenger;
import channel.MessageCodec;
import channel.StandardMethodCodec;

/**
 * Dart starts a stream with a "listen" call and ends it with "cancel"; in between, each event
 * the handler's sink is given goes to Dart as a success envelope on the same channel.
 */
public final class EventChannel {
    private static final String TAG = "EventChannel#";

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec codec = StandardMethodCodec.INSTANCE;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** onListen(arguments, sink) when Dart listens, onCancel(arguments) when it cancels. */
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** success(event) passes one event to the Dart listener. */
    public interface EventSink {
        void success(Object event);
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamRequestHandler(handler));
    }

    private final class IncomingStreamRequestHandler implements BinaryMessenger.MessageHandler {
        private final StreamHandler handler;
        private final AtomicReference<EventSinkImplementation> activeSink = new AtomicReference<>(null);

        IncomingStreamRequestHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.ReplyCallback reply) {
            final MethodCall call = codec.decodeMethodCall(message);
            if ("listen".equals(call.method)) {
                onListen(call.arguments, reply);
            } else if ("cancel".equals(call.method)) {
                onCancel(call.arguments, reply);
            } else {
                reply.reply(null);
            }
        }

        private void onListen(Object arguments, BinaryMessenger.ReplyCallback reply) {
            final EventSinkImplementation eventSink = new EventSinkImplementation();
            final EventSinkImplementation oldSink = activeSink.getAndSet(eventSink);
            if (oldSink != null) {
                // A second listen replaces the first stream, which is cancelled first.
                try {
                    handler.onCancel(null);
                } catch (RuntimeException e) {
                    Log.e(TAG + name, "Failed to close existing event stream", e);
                }
            }
            try {
                handler.onListen(arguments, eventSink);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } catch (RuntimeException e) {
                activeSink.set(null);
                Log.e(TAG + name, "Failed to open event stream", e);
                reply.reply(codec.encodeErrorEnvelopeWithoutStacktrace("error", e.getMessage(), null));
            }
        }

        private void onCancel(Object arguments, BinaryMessenger.ReplyCallback reply) {
            final EventSinkImplementation oldSink = activeSink.getAndSet(null);
            if (oldSink == null) {
                reply.reply(codec.encodeErrorEnvelopeWithoutStacktrace("error", "No active stream to cancel", null));
                return;
            }
            try {
                handler.onCancel(arguments);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } catch (RuntimeException e) {
                Log.e(TAG + name, "Failed to close event stream", e);
                reply.reply(codec.encodeErrorEnvelopeWithoutStacktrace("error", e.getMessage(), null));
            }
        }

        private final class EventSinkImplementation implements EventSink {
            @Override
            public void success(Object event) {
                // A sink kept past its stream's end sends nothing.
                if (activeSink.get() != this) {
                    return;
                }
                messenger.sendMessage(name, codec.encodeSuccessEnvelope(event));
            }
        }
    }
}
