/*
 * An implementer returns the view an outer container checks.
 */
package com.outsource.factory;

import android.view.View;

/**
 * A page whose scrolling content an outer container may need, e.g. to decide whether a drag
 * belongs to the page.
 */
public interface IOutsourceFactory {

    View getInterceptView();
}
