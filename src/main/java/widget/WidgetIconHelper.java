package widget;

import com.zalsavan.arckey.R;

import device.DeviceModel;

/**
 * Picks the widget's image from the stored device type (a DeviceModel name; empty when the
 * widget has no config).
 */
public final class WidgetIconHelper {

    private WidgetIconHelper() {
    }

    public static int getIcon(String type) {
        DeviceModel model;
        try {
            model = DeviceModel.valueOf(type);
        } catch (IllegalArgumentException e) {
            return R.drawable.ic_widget_device;
        }
        switch (model) {
            case LOCKER:
                return R.drawable.ic_widget_locker;
            case SMART_RELAY:
            case MULLION_RELAY:
            case MULLION_RELAY_KB:
                return R.drawable.ic_widget_relay;
            case SMART_READER:
            case SMART_READER_KB:
            case SMART_READER_KB_FP:
            case MULLION:
            case MULLION_KB:
                return R.drawable.ic_widget_reader;
            default:
                return R.drawable.ic_widget_lock;
        }
    }

    /**
     * The outcome of an open replaces the device's image until the widget returns to IDLE.
     */
    public static int getStateIcon(String type, WidgetState state) {
        switch (state) {
            case OPENED:
                return R.drawable.ic_widget_opened;
            case FAILED:
                return R.drawable.ic_widget_failed;
            default:
                return getIcon(type);
        }
    }
}
