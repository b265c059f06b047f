package com.zalsavan.zalsavan_arckey;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import channel.MessageChannelException;
import channel.StandardMethodCodec;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

/** Plays the app's Dart side on the far end of the stand-in engine's messenger, and no more. */
final class DartSide {
    static final String METHOD_CHANNEL = "com.valmerel.torlelio/ArgoSdkMgr";
    /** The event channels torlelio.TorleLio.setupChannels opens. */
    static final String[] EVENT_CHANNELS = {
            "com.valmerel.torlelio/ArgoScanEvent",
            "com.valmerel.torlelio/ArgoGtwScanEvent",
            "com.valmerel.torlelio/ArgoWlEvent",
            "com.valmerel.torlelio/ArgoAddFPEvent",
            "com.valmerel.torlelio/ArgoUserEvent",
            "com.valmerel.torlelio/ArgoCfgParamEvent",
            "com.valmerel.torlelio/ArgoDeepLinkEvent",
            "com.valmerel.torlelio/ArgoFwUpdateEvent",
            "com.valmerel.torlelio/ArgoEnrollFpEvent",
    };

    private final DartExecutor dart;
    private final PrintStream out;

    DartSide(FlutterEngine engine, PrintStream out) {
        this.dart = engine.getDartExecutor().getPeer();
        this.out = out;
    }

    /** Listens on the channel; each event it brings is printed after the channel's name. */
    void listen(final String channel) {
        dart.setMessageHandler(channel, (message, reply) -> {
            if (message != null) {
                String event;
                try {
                    event = json(StandardMethodCodec.INSTANCE.decodeEnvelope(message));
                } catch (MessageChannelException e) {
                    event = "error " + e.code + ": " + e.getMessage();
                }
                out.println(channel + ": " + event);
            }
            reply.reply(null);
        });
        new MethodChannel(dart, channel).invokeMethod("listen", null, null);
    }

    /**
     * Calls the method and returns its reply: the value as JSON, "error code: message", "not
     * implemented", or "no reply" after the timeout. Replies come on the main looper, which this
     * runs meanwhile.
     */
    String call(String channel, String method, Object arguments, long timeoutMillis) throws InterruptedException {
        final AtomicReference<String> answer = new AtomicReference<>();
        new MethodChannel(dart, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(json(result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer.set("error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void notImplemented() {
                answer.set("not implemented");
            }
        });
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (answer.get() == null && System.currentTimeMillis() < deadline) {
            idle();
        }
        return answer.get() == null ? "no reply" : answer.get();
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
    }

    static String json(Object value) {
        Object wrapped = JSONObject.wrap(value);
        return wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
    }
}
