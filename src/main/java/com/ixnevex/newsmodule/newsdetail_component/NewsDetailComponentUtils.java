/*
 * Adds one plain text row per component to a container under an item, each row showing the
 * component's title.
 */
package com.ixnevex.newsmodule.newsdetail_component;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;

import java.util.List;

/** Shows the components related to an item under it: one titled row per component. */
public class NewsDetailComponentUtils {

    public static void addComponentList(LinearLayout container, List<ComponentItem> components, ArticleItem articleItem,
                                        Activity activity, FragmentManager fragmentManager, int from) {
        // Rows go after the container's existing children, in list order. An empty list adds
        // nothing, and a null list throws NullPointerException.
        for (ComponentItem component : components) {
            TextView row = new TextView(activity);
            row.setText(component.getTitle());
            container.addView(row);
        }
    }
}
