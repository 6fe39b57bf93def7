/*
 * Turns a JSON meta object into flags that say which fields of a submission form are required,
 * plus a catalog id and an optional statement with a title, content and an on/off switch.
 * Instances are built only through parseMeta, and callers then read the public flags and getters.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model;

import org.json.JSONObject;

public class BaoLiaoLayerField {
    public boolean locationMust;
    public boolean realNameMust;
    boolean lanMuMust;
    public boolean contentIsMust;
    public boolean phoneMust;
    String select_catalog_id;

    /**
     * Always set by parseMeta, so getStatement never returns null on a parsed instance.
     */
    private Statement statement;

    public static class Statement {
        private boolean require = false;
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public boolean isRequire() {
            return require;
        }
    }

    public Statement getStatement() {
        return statement;
    }

    public static BaoLiaoLayerField parseMeta(JSONObject meta) {
        BaoLiaoLayerField baoLiaoLayerField = new BaoLiaoLayerField();
        // Each flag is true only when that nested object's "required" value is exactly 1, so a
        // missing key or any other number such as 2 gives false.
        baoLiaoLayerField.contentIsMust = meta.optJSONObject("content").optInt("required", 0) == 1;
        baoLiaoLayerField.locationMust = meta.optJSONObject("location").optInt("required", 0) == 1;
        baoLiaoLayerField.phoneMust = meta.optJSONObject("phone").optInt("required", 0) == 1;
        baoLiaoLayerField.realNameMust = meta.optJSONObject("realname").optInt("required", 0) == 1;
        baoLiaoLayerField.lanMuMust = meta.optJSONObject("catalogid").optInt("required", 0) == 1;
        // Falls back to an empty string when the key is absent.
        baoLiaoLayerField.select_catalog_id = meta.optString("select_catalog_id", "");

        // With no "statement" object, the statement keeps require false and null title and
        // content.
        baoLiaoLayerField.statement = new Statement();
        JSONObject jsonObject = meta.optJSONObject("statement");
        if (jsonObject != null) {
            baoLiaoLayerField.statement.content = jsonObject.optString("content");
            baoLiaoLayerField.statement.title = jsonObject.optString("title");
            // The statement's require comes from the "switch" key, not from "required".
            baoLiaoLayerField.statement.require = jsonObject.optInt("switch", 0) == 1;
        }

        return baoLiaoLayerField;
    }

    public boolean isLanMuMust() {
        return lanMuMust;
    }

    public String getSelect_catalog_id() {
        return select_catalog_id;
    }
}
