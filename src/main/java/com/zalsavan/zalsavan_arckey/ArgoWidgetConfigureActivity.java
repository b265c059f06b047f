/*
 * Lets the user pick a lock device for a newly placed widget, and holds the per-widget JSON
 * storage that the widget reads. Devices reported by ArgoSdkService through addDevice fill a list.
 * Tapping one saves its name, address and type under appwidget_<id>, redraws the widget and
 * returns RESULT_OK. Leaving without a choice keeps RESULT_CANCELED, so the host drops the widget.
 */
package com.zalsavan.zalsavan_arckey;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalsavan.arckey.R;

import adapter.DeviceListAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.ArgoSdkService;

import selection.DeviceSelectionListener;

import device.LockDevice;

/**
 * The configuration screen for the {@link ArgoWidget ArgoWidget} AppWidget.
 */
public class ArgoWidgetConfigureActivity extends Activity implements DeviceSelectionListener {

    /**
     * Writes asynchronously with apply, and if building the JSON fails the error is logged and
     * nothing is saved.
     */
    static void saveWidgetConfig(Context context, int appWidgetId, LockDevice device) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("com.zalsavan.zalsavan_arckey.ArgoWidget", MODE_PRIVATE).edit();

        try {
            JSONObject config = new JSONObject()
                    .put("deviceName", device.getName())
                    .put("deviceAddress", device.getAddress())
                    .put("deviceType", device.getType());

            prefs.putString("appwidget_" + appWidgetId, config.toString());
            prefs.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing or unparsable entry gives an empty object, so later getString
     * calls throw JSONException.
     */
    static JSONObject loadWidgetConfig(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences("com.zalsavan.zalsavan_arckey.ArgoWidget", MODE_PRIVATE);

        String t = prefs.getString("appwidget_" + appWidgetId, null);
        JSONObject result;

        if(t != null) {
            try {
                result = new JSONObject(t);
            } catch (JSONException e) {
                result = new JSONObject();
            }
        } else {
            result = new JSONObject();
        }

        return result;
    }

    static void deleteWidgetPrefs(Context context, int appWidgetId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.zalsavan.zalsavan_arckey.ArgoWidget", MODE_PRIVATE).edit();

        editor.remove("appwidget_" + appWidgetId);
        editor.apply();
    }

    /**
     * Skips devices already listed, judged by LockDevice equality, then rebuilds the adapter from
     * a fresh copy of the list.
     */
    @Override
    public void addDevice(LockDevice device) {
        if(devices.contains(device)) return;
        devices.add(device);

        ArrayList<LockDevice> deviceTmp = new ArrayList<>();

        for(LockDevice d: devices) {
            deviceTmp.add(d);
        }

        DeviceListAdapter adapter = new DeviceListAdapter(this, android.R.layout.simple_list_item_1, deviceTmp);
        listView.setAdapter(adapter);
    }

    private ArgoSdkService deviceManager;
    /**
     * Every device reported so far, in arrival order, and the adapter gets a copy of it.
     */
    private ArrayList<LockDevice> devices = new ArrayList<>();

    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private ListView listView;

    public ArgoWidgetConfigureActivity() {
        super();
    }

    /**
     * Saves before refreshing because refreshWidget reads the config back from preferences. The
     * result must carry the widget id for the host to accept the placement.
     */
    private void onDeviceClicked(AdapterView<?> parent, View view, int position, long id) {
        saveWidgetConfig(this, mAppWidgetId, (LockDevice) parent.getItemAtPosition(position));
        ArgoWidget.refreshWidget(this, mAppWidgetId);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);

        finish();
    }

    final private AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> onDeviceClicked(parent, view, position, id);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);

        deviceManager = new ArgoSdkService(getApplicationContext());

        setContentView(R.layout.argo_widget_configure);

        listView = findViewById(R.id.locksList);
        listView.setOnItemClickListener(itemClickListener);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Without a valid id there is nothing to configure, and finishing here leaves the
            // CANCELED result.
            finish();
            return;
        }
        // Registered last and only for a valid id, so addDevice calls that come after it find
        // listView already set up.
        deviceManager.registerListener(this);
    }
}
