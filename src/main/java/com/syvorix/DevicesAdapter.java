/*
 * An ArrayAdapter of Cling devices, shown in the platform's one-line list row.
 */
package com.syvorix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.fourthline.cling.model.meta.Device;

/** The found DLNA renderers, one row each with its name. */
public class DevicesAdapter extends ArrayAdapter<Device> {

    public DevicesAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform row is a single TextView, so the cast holds; super also recycles
        // convertView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Replaces the default toString text with the device's display string.
        row.setText(getItem(position).getDisplayString());
        return row;
    }
}
