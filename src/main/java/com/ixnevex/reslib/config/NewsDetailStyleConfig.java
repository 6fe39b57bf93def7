/*
 * Parses the detail-bar settings from JSON into a flag and an ordered set; parse(null) gives the
 * defaults of a shown top bar and no bottom items.
 */
package com.ixnevex.reslib.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;

/**
 * The detail screens' bars from the configuration ("news_detail"): whether the top bar shows
 * ("show_top_bar") and the bottom bar's items in order ("bottom": "comment_box", "comment_button",
 * "good_button", "collection_button", "share_button").
 */
public class NewsDetailStyleConfig {

    private boolean showTopBar = true;
    private LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();

    public static NewsDetailStyleConfig parse(JSONObject json) {
        NewsDetailStyleConfig config = new NewsDetailStyleConfig();
        if (json != null) {
            // Only 1 shows the bar: a missing key counts as 1, while 0 or 2 hide it.
            config.showTopBar = json.optInt("show_top_bar", 1) == 1;
            JSONArray bottom = json.optJSONArray("bottom");
            for (int i = 0; bottom != null && i < bottom.length(); i++) {
                // The set drops repeats and keeps first-seen order: [share_button, good_button,
                // share_button] gives share_button, good_button.
                config.linkedHashSet.add(bottom.optString(i));
            }
        }
        return config;
    }

    public boolean isShowTopBar() {
        return showTopBar;
    }

    public LinkedHashSet<String> getLinkedHashSet() {
        // Returns the config's own set, so a caller's changes change this config.
        return linkedHashSet;
    }
}
