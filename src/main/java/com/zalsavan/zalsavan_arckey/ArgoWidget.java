/*
 * Home-screen widget that opens a saved lock device when tapped and shows each attempt by swapping
 * icons. Each widget's name, address and type come from JSON kept by ArgoWidgetConfigureActivity,
 * and refreshWidget binds the label, icon and a per-widget click broadcast. onReceive handles the
 * tap by showing a spinner and queuing openDevice. openDevice sends the request, shows OPENED or
 * FAILED, may launch a PIN screen through an arckey deep link, and restores IDLE after one second.
 */
package com.zalsavan.zalsavan_arckey;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.zalsavan.arckey.R;

import widget.WidgetIconHelper;
import widget.WidgetOpenType;
import widget.WidgetState;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.ArgoSdkService;

import device.error.DeviceException;
import device.error.ErrorCode;

/**
 * Implementation of App Widget functionality.
 */
public class ArgoWidget extends AppWidgetProvider {

    /**
     * Created on the first open broadcast this receiver instance handles, and reused for later
     * ones it handles.
     */
    private ArgoSdkService deviceManager;
    /**
     * One worker thread shared by all widgets, so open requests run one at a time in tap order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Uri buildOpenUri(String deviceAddress, String deviceLabel, String deviceType, WidgetOpenType type) {
        Uri.Builder builder = new Uri.Builder();

        builder.scheme("arckey")
                .authority("widget")
                .appendPath("device")
                .appendPath("open")
                .appendQueryParameter("deviceAddress", deviceAddress)
                .appendQueryParameter("deviceName", deviceLabel)
                .appendQueryParameter("deviceType", deviceType)
                .appendQueryParameter("openType", type.name());

        return builder.build();
    }

    private static void resetWidget(Context context, int appWidgetId){
        showState(context, appWidgetId, WidgetState.IDLE);
    }

    /**
     * Runs on the executor thread, and any exception shows FAILED. A DeviceException with the
     * PIN-required code first starts the app through the PIN link, and a failure to start that
     * activity is ignored so FAILED still appears.
     */
    private void openDevice(String deviceAddress, Context context, int appWidgetId, String label, String type){
        try {
            deviceManager.sendRequest(deviceAddress);
            showState(context, appWidgetId, WidgetState.OPENED);
        } catch (Exception e) {
            if (e instanceof DeviceException &&
                    ((DeviceException) e).getCode().equals(ErrorCode.CMD_EC_DENIED_PIN_REQUIRED) ) {
                Uri widgetData = buildOpenUri(deviceAddress, label, type, WidgetOpenType.PIN);
                Intent intent = new Intent(Intent.ACTION_VIEW, widgetData);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(intent);
                } catch (Exception ex) {}
            }

            showState(context, appWidgetId, WidgetState.FAILED);
        }
        // Whatever the outcome, the result icon stays for 1000 ms before the main thread restores
        // the IDLE icon.
        new Handler(Looper.getMainLooper()).postDelayed(() -> resetWidget(context, appWidgetId), 1000);
    }

    /**
     * deviceName is read before deviceType, so a config without deviceName also leaves the type
     * empty. The empty values still bind, with a blank label and whatever icon WidgetIconHelper
     * gives for an empty type.
     */
    static void refreshWidget(Context context, int appWidgetId) {
        JSONObject config = ArgoWidgetConfigureActivity.loadWidgetConfig(context, appWidgetId);

        String label = "";
        String type = "";

        try {
            label = config.getString("deviceName");
            type = config.getString("deviceType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        bindWidget(context, appWidgetId, WidgetIconHelper.getIcon(type), label);
    }

    /**
     * Only swaps the image and the spinner, and the update is partial, so the label and click
     * handler set by bindWidget stay.
     */
    private static void showState(Context context, int appWidgetId, WidgetState state) {
        JSONObject config = ArgoWidgetConfigureActivity.loadWidgetConfig(context, appWidgetId);

        String type = "";

        try {
            type = config.getString("deviceType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.argo_widget);
        int icon;

        if (state == WidgetState.OPENING) {
            views.setViewVisibility(R.id.appwidget_image, View.GONE);
            views.setViewVisibility(R.id.appwidget_opening_progress, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.appwidget_opening_progress, View.GONE);
            icon = WidgetIconHelper.getStateIcon(type, state);

            views.setViewVisibility(R.id.appwidget_image, View.VISIBLE);
            views.setImageViewResource(R.id.appwidget_image, icon);
        }

        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, views);
    }

    /**
     * Full update that replaces the widget's views, so the label, icon and click intent must be
     * set together here.
     */
    private static void bindWidget(Context context, int appWidgetId, int iconId, String label) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.argo_widget);

        views.setImageViewResource(R.id.appwidget_image, iconId);
        views.setTextViewText(R.id.appwidget_device_name, label);

        Intent newIntent = new Intent(context, ArgoWidget.class);
        // The id in the action, e.g. WidgetOpenAction_42, keeps each widget's intent distinct. All
        // widgets share request code 0, so identical actions would share one PendingIntent and
        // FLAG_UPDATE_CURRENT would overwrite the id extra.
        newIntent.setAction(openAction + "_" + appWidgetId);
        newIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pIntent = PendingIntent.getBroadcast(
                context,
                0,
                newIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        views.setOnClickPendingIntent(R.id.appwidget_layout, pIntent);

        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for(int appWidgetId: appWidgetIds) {
            ArgoWidgetConfigureActivity.deleteWidgetPrefs(context, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the base class pass standard widget broadcasts such as update and delete to the
        // callbacks above.
        super.onReceive(context, intent);

        // Substring match, because the action carries the _<id> suffix added in bindWidget.
        if(intent.getAction().contains(openAction)) {
            if (deviceManager == null) {
                deviceManager = new ArgoSdkService(context);
            }

            // A missing extra gives INVALID_APPWIDGET_ID, which has no stored config, so the
            // getString calls below throw and the widget is reset.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            JSONObject config = ArgoWidgetConfigureActivity.loadWidgetConfig(context, appWidgetId);

            showState(context, appWidgetId, WidgetState.OPENING);

            try {
                String deviceAddress = config.getString("deviceAddress");
                String label = config.getString("deviceName");
                String type = config.getString("deviceType");

                executor.submit(() -> openDevice(deviceAddress, context, appWidgetId, label, type));
            } catch (JSONException e) {
                e.printStackTrace();
                resetWidget(context, appWidgetId);
            }
        }
    }

    /**
     * Prefix of every widget's click action.
     */
    public static String openAction = "WidgetOpenAction";
}
