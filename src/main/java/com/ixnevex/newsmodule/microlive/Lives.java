/*
 * Holds one timeline entry read from JSON by parse. The fields have no setters, so parse is the
 * only way to fill them.
 */
package com.ixnevex.newsmodule.microlive;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of a micro-live's timeline: its time (publishdate_format, "yyyy-MM-dd HH:mm:ss", the
 * cursor of the timeline's pages; publishtime, the same instant in seconds), an optional title, its
 * text, its source (who reports it) and its pictures.
 */
public class Lives {

    private String title;
    private String content;
    private String source;
    private String publishtime;
    private String publishdate_format;
    /**
     * Never null: a missing or empty "image" array leaves it empty. getImage hands out this list
     * itself, so changes to it change the entry.
     */
    private final List<String> image = new ArrayList<>();

    public static Lives parse(JSONObject json) {
        Lives lives = new Lives();
        // optString gives "" for a missing key, so no text field is null after parse.
        lives.title = json.optString("title");
        lives.content = json.optString("content");
        lives.source = json.optString("source");
        lives.publishtime = json.optString("publishtime");
        lives.publishdate_format = json.optString("publishdate_format");
        JSONArray images = json.optJSONArray("image");
        for (int i = 0; images != null && i < images.length(); i++) {
            // Entries are added in array order, each read as a string.
            lives.image.add(images.optString(i));
        }
        return lives;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getPublishdate_format() {
        return publishdate_format;
    }

    public List<String> getImage() {
        return image;
    }
}
