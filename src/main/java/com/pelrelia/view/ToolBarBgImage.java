/*
 * An ImageView subclass that can only be built in code and adds no behaviour of its own.
 */
package com.pelrelia.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image of the top bar (a logo, the user's icon).
 */
public class ToolBarBgImage extends ImageView {

    public ToolBarBgImage(Context context) {
        super(context);
    }
}
