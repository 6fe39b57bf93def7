/*
 * Builds its whole content in the constructor: a vertical LinearLayout with one padded TextView
 * per string, in array order. An empty array gives an empty sheet.
 */
package com.ixnevex.newsmodule.fragment;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

/**
 * A sheet of choices from the bottom of the screen; a tap tells the listener the choice's index
 * and closes the sheet.
 */
public class SimpleBottomSheetDialog extends BottomSheetDialog {

    public interface ItemClickListener {
        void itemClicked(int index);
    }

    public SimpleBottomSheetDialog(Context context, String[] items, ItemClickListener listener) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dimen16);
        for (int i = 0; i < items.length; i++) {
            // A final copy of i for the lambda, so each row reports its own index.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                // The sheet is dismissed before the listener runs; the listener must be non-null,
                // as every tap calls it.
                dismiss();
                listener.itemClicked(index);
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
