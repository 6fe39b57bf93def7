/*
 * Shows share-grid items in a four-column GridView inside a full-width popup at the bottom of the
 * screen. setShareGridAdaptorData draws each item as centred text, with its count when it has one
 * and its badge colour when selected. Every tap closes the window before it reaches the listener
 * from setShareGirdListener. Touching outside the popup also closes it.
 */
package com.ixnevex.umeng_social_sdk_res_lib.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

import java.util.List;

/**
 * The share grid, popped up at the bottom of the screen; a tap on an item goes to the listener and
 * closes it.
 */
public class SharePopGridWindow extends PopupWindow {

    private final GridView gridView;
    /**
     * May stay null; taps then only close the window.
     */
    private AdapterView.OnItemClickListener listener;

    public SharePopGridWindow(Activity activity) {
        super(activity);
        gridView = new GridView(activity);
        // Four columns, so the nine default items take three rows.
        gridView.setNumColumns(4);
        gridView.setBackgroundColor(Color.WHITE);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
        setContentView(gridView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background set, setOutsideTouchable lets a touch outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setShareGirdListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setShareGridAdaptorData(List<ShareGridDataUtil.ShareGridData> data) {
        // The adapter works on the given list, so the grid shows the items in that list's order.
        gridView.setAdapter(new ArrayAdapter<ShareGridDataUtil.ShareGridData>(gridView.getContext(), android.R.layout.simple_list_item_1, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                ShareGridDataUtil.ShareGridData item = getItem(position);
                view.setGravity(Gravity.CENTER);
                // Label "Like" with count 12 shows "Like 12"; with count -1 it shows "Like".
                view.setText(item.count >= 0 ? item.label + " " + item.count : item.label);
                view.setSelected(item.selected);
                // The badge colour applies only to a selected item with a non-zero colour; every
                // other item is dark grey.
                view.setTextColor(item.selected && item.badgeColor != 0 ? item.badgeColor : Color.DKGRAY);
                return view;
            }
        });
    }

    public void show(View parent) {
        // Placed against the bottom edge of the parent's window with no offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
