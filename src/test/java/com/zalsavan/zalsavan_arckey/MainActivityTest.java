package com.zalsavan.zalsavan_arckey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import v4.ListenerHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsThroughTheStandInAndAnswersOnThePluginChannel() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        DartSide dart = new DartSide(activity.getFlutterEngine(), System.out);
        assertEquals("not implemented", dart.call(DartSide.METHOD_CHANNEL, "ARGO_APPLICATION_none", null, 5000));
    }

    @Test
    public void attachedPluginGetsCallsEventsIntentsAndPermissionResults() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Plugin plugin = new Plugin();
        controller.get().getFlutterEngine().getPlugins().add(plugin);
        assertNotNull(plugin.engine);
        assertSame(controller.get(), plugin.activity.getActivity());

        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        DartSide dart = new DartSide(controller.get().getFlutterEngine(), new PrintStream(printed, true));
        assertEquals("{\"echo\":[1,\"a\"]}", dart.call("test/calls", "echo", Collections.singletonMap("echo", Arrays.asList(1, "a")), 5000));
        assertEquals("error E1: refused", dart.call("test/calls", "refuse", null, 5000));
        assertEquals("not implemented", dart.call("test/calls", "other", null, 5000));

        dart.listen("test/events");
        plugin.events.sink.send("link");
        assertEquals("test/events: \"link\"", printed.toString().trim());

        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        assertEquals(Intent.ACTION_VIEW, plugin.intent.getAction());
        controller.get().onRequestPermissionsResult(18196, new String[0], new int[0]);
        assertEquals(18196, plugin.requestCode);
    }

    private static final class Plugin implements FlutterPlugin, ActivityAware {
        final ListenerHolder events = new ListenerHolder();
        FlutterPluginBinding engine;
        ActivityPluginBinding activity;
        Intent intent;
        int requestCode;

        @Override
        public void onAttachedToEngine(FlutterPluginBinding binding) {
            engine = binding;
            new MethodChannel(binding.getBinaryMessenger(), "test/calls").setMethodCallHandler((call, result) -> {
                if (call.name.equals("echo")) {
                    result.success(call.args);
                } else if (call.name.equals("refuse")) {
                    result.error("E1", "refused", null);
                } else {
                    result.notImplemented();
                }
            });
            new EventChannel(binding.getBinaryMessenger(), "test/events").setStreamHandler(events);
        }

        @Override
        public void onDetachedFromEngine(FlutterPluginBinding binding) {
        }

        @Override
        public void onAttachedToActivity(ActivityPluginBinding binding) {
            activity = binding;
            binding.addOnNewIntentListener(newIntent -> {
                intent = newIntent;
                return false;
            });
            binding.addRequestPermissionsResultListener((code, permissions, results) -> {
                requestCode = code;
                return true;
            });
        }

        @Override
        public void onDetachedFromActivityForConfigChanges() {
        }

        @Override
        public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        }

        @Override
        public void onDetachedFromActivity() {
        }
    }
}
