package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import device.LockDevice;

import java.util.ArrayList;

/**
 * Lists locks by name, for the widget's configure screen.
 */
public class DeviceListAdapter extends ArrayAdapter<LockDevice> {

    public DeviceListAdapter(Context context, int resource, ArrayList<LockDevice> devices) {
        super(context, resource, devices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is a single TextView (simple_list_item_1).
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
