package com.zalsavan.zalsavan_arckey;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ListView;

import com.zalsavan.arckey.R;

import device.LockDevice;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README "Start"): launches MainActivity under Robolectric and plays the Dart side.
 * Each input line "<method name> <JSON arguments>" goes over the plug-in's method channel and its
 * reply is printed; so is every event on the plug-in's event channels. Input is standard input, or
 * the file named by the first argument or by -Dstart.input. Run through main(), not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {
    private static final long REPLY_TIMEOUT_MILLIS = 60000;
    private static final String END = new String("end of input");

    public static void main(String[] args) {
        // The session runs in Robolectric's class loader, so the input is handed over as a property.
        System.setProperty("start.input", args.length > 0 ? args[0] : System.getProperty("start.input", "-"));
        List<Failure> failures = JUnitCore.runClasses(StartSession.class).getFailures();
        for (Failure failure : failures) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's looper threads outlive the session, so the exit is explicit.
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        String input = System.getProperty("start.input");
        if (input == null) {
            return;
        }
        ShadowLog.stream = System.err;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartSide dart = new DartSide(activity.getFlutterEngine(), System.out);
        for (String channel : DartSide.EVENT_CHANNELS) {
            dart.listen(channel);
        }
        BlockingQueue<String> lines = read("-".equals(input) ? System.in : new FileInputStream(input));
        // The main looper keeps running while input is awaited, so posted work and events go on.
        for (String line = lines.poll(); line != END; line = lines.poll(10, TimeUnit.MILLISECONDS)) {
            if (line == null) {
                DartSide.idle();
                continue;
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\s+", 2);
            Object arguments;
            try {
                arguments = parts.length > 1 ? toJava(new JSONTokener(parts[1]).nextValue()) : null;
            } catch (JSONException e) {
                System.out.println(parts[0] + " -> bad arguments: " + e.getMessage());
                continue;
            }
            if (parts[0].startsWith("WIDGET_")) {
                String answer;
                try {
                    answer = widget(parts[0], (Map<?, ?>) arguments);
                } catch (RuntimeException e) {
                    // With the product's blank keys there is no SDK, and the configure screen stops.
                    answer = "failed: " + e;
                }
                System.out.println(parts[0] + " -> " + answer);
                continue;
            }
            System.out.println(parts[0] + " -> " + dart.call(DartSide.METHOD_CHANNEL, parts[0], arguments, REPLY_TIMEOUT_MILLIS));
        }
    }

    /**
     * WIDGET_place {"deviceAddress": a}: places a widget through its configure screen, which lists the
     * locks a scan sees, and picks the one with that address; prints the widget id.
     * WIDGET_tap {"widgetId": n}: taps the placed widget, as the home screen does.
     */
    private static String widget(String command, Map<?, ?> arguments) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        if (command.equals("WIDGET_tap")) {
            int id = ((Number) arguments.get("widgetId")).intValue();
            widgets.getViewFor(id).findViewById(R.id.appwidget_layout).performClick();
            return "tapped " + id;
        }
        if (!command.equals("WIDGET_place")) {
            return "unknown widget command";
        }
        int id = widgets.createWidget(ArgoWidget.class, R.layout.argo_widget);
        ArgoWidgetConfigureActivity configure = Robolectric.buildActivity(ArgoWidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        ListView list = configure.findViewById(R.id.locksList);
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            DartSide.idle();
            shadowOf(list).populateItems();
            for (int i = 0; i < list.getCount(); i++) {
                LockDevice lock = (LockDevice) list.getItemAtPosition(i);
                if (lock.getAddress().equals(arguments.get("deviceAddress"))) {
                    shadowOf(list).performItemClick(i);
                    return "widget " + id + ": " + lock.getName();
                }
            }
        }
        return "no such lock in the scan";
    }

    private static BlockingQueue<String> read(final InputStream in) {
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                    lines.add(line);
                }
            } catch (Exception e) {
                System.err.println("input: " + e);
            }
            lines.add(END);
        }, "start-input");
        reader.setDaemon(true);
        reader.start();
        return lines;
    }

    /** Arguments reach the plug-in as Flutter's standard codec gives them: Maps, Lists, values. */
    private static Object toJava(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
