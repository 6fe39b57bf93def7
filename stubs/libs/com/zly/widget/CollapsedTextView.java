// Stand-in for CollapsedTextView (not served): a text view that shows a few lines and expands or collapses on click.
package com.zly.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CollapsedTextView extends TextView implements View.OnClickListener {

    private static final int DEFAULT_COLLAPSED_LINES = 3;

    private final int collapsedLines;
    private boolean expanded;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    /** android:maxLines in the layout, when given, is the collapsed line count. */
    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int lines = getMaxLines();
        collapsedLines = lines > 0 && lines < Integer.MAX_VALUE ? lines : DEFAULT_COLLAPSED_LINES;
        setMaxLines(collapsedLines);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
    }
}
