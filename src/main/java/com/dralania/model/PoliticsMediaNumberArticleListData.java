/*
 * Reads an article list response and, after the superclass has read its base fields, builds an
 * optional list style of background image, two widths and text color. The style stays null unless
 * the response carries that block.
 */
package com.dralania.model;

import android.graphics.Color;

import com.ixnevex.model.news.ArticleListDataWithAdv;

import org.json.JSONException;
import org.json.JSONObject;

public class PoliticsMediaNumberArticleListData extends ArticleListDataWithAdv {

    public PoliticsSpiderListStyle politics_spider_list_style;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // Default color, kept when the style block has no parsable color, because a failed parse
        // below throws before the assignment.
        int color = Color.parseColor("#EA5455");
        try {
            // If "data" is absent, optJSONObject returns null and the chained call throws a
            // NullPointerException, which the catch swallows, so no style object is made.
            JSONObject styleJson = json.optJSONObject("data").optJSONObject("politics_spider_list_style");
            if (styleJson == null) {
                return;
            }
            politics_spider_list_style = new PoliticsSpiderListStyle();
            politics_spider_list_style.back_img = styleJson.optString("back_img");
            // The keys are read with the spellings "left_witdh" and "right_witdh". A value such as
            // "120px" is stored as "120", and a missing key gives an empty string.
            politics_spider_list_style.left_width = styleJson.optString("left_witdh").replace("px", "");
            politics_spider_list_style.right_width = styleJson.optString("right_witdh").replace("px", "");
            color = Color.parseColor(styleJson.optString("text_color"));
        } catch (Exception e) {
            // keep the default text color
        }
        // The color is set after the try, so a style whose color failed to parse still gets the
        // default.
        if (politics_spider_list_style != null) {
            politics_spider_list_style.text_color = color;
        }
    }

    public static class PoliticsSpiderListStyle {

        String back_img;

        String left_width;

        String right_width;

        int text_color;

        public int getText_color() {
            return text_color;
        }

        public String getBack_img() {
            return back_img;
        }

        public String getLeft_width() {
            return left_width;
        }

        public String getRight_width() {
            return right_width;
        }
    }
}
