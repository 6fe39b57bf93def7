/*
 * Keeps the server-side app configuration in one static ServerAppConfigInfo and a few static
 * fields beside it. initServerConfig parses the reply's data object into a brand-new info, reading
 * every key with an opt default. Only after that does it replace the shared instance, so readers
 * get either the old config or the complete new one. getAppServerConfigInfo lazily creates a
 * default instance with the resource main colour when nothing has been applied yet. Both methods
 * lock on the class, and an instance a caller fetched earlier is not changed by later applies.
 */
package com.ixnevex.reslib.enums;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.reslib.R;

import org.json.JSONArray;
import org.json.JSONObject;
import com.ixnevex.reslib.config.NewsDetailStyleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration the server gives the app (tabs, colours, versions...), applied by
 * initServerConfig and read everywhere through getAppServerConfigInfo.
 */
public class AppFactoryGlobalConfig {

    /**
     * Null until the first get or init; initServerConfig replaces it whole rather than editing it.
     */
    private static ServerAppConfigInfo serverAppConfigInfo;

    /** The last address the device's location gave, or null. */
    public static com.baidu.location.Address locationAddress;
    /** area: news. The device's last known position, as text ("" while unknown). */
    public static String latitude = "";
    /**
     * Plain public statics with no locking; they keep their initial value until some caller writes
     * a position.
     */
    public static String longitude = "";
    /** getDefaultImageLoadDrawable() as the application set it at start. */
    public static Drawable defaultImageLoadDrawable;

    /**
     * The configuration in force; an empty one (no tabs) until the server's has been applied.
     */
    public static synchronized ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        // The default instance has the resource main colour, first_navigate_style 2, no tabs and
        // default detail bars (top bar shown, no bottom items). It also has cancelSupport 1, and
        // null bar styles, strings and member name.
        if (serverAppConfigInfo == null) {
            serverAppConfigInfo = new ServerAppConfigInfo();
            serverAppConfigInfo.mainColor = ContextCompat.getColor(context, R.color.app_main_color);
        }
        return serverAppConfigInfo;
    }

    /**
     * Applies the "data" object of the configuration reply. fromCache: the data was read from the
     * cached copy rather than fetched.
     */
    public static synchronized void initServerConfig(JSONObject data, boolean fromCache, Application application) {
        // A key missing from data takes its opt default, not the previous config's value, because
        // nothing is copied from the old instance. data must not be null.
        ServerAppConfigInfo info = new ServerAppConfigInfo();
        // A missing or unparsable main_color falls back to the resource colour.
        info.mainColor = parseColor(data.optString("main_color"), ContextCompat.getColor(application, R.color.app_main_color));
        // Matches the field's initial 2, so a missing key changes nothing.
        info.first_navigate_style = data.optInt("first_navigate_style", 2);
        info.frame = data.optString("frame");
        info.is_member = data.optInt("is_member", 0);
        JSONObject member = data.optJSONObject("member");
        if (member != null) {
            info.member.name = member.optString("name");
            // A member object without an icon array gets an empty list; without a member object
            // the defaults stay.
            info.member.icon = strings(member.optJSONArray("icon"));
        }
        info.footer = data.optString("footer");
        info.cms = data.optString("cms");
        info.spider_cms = data.optString("spider_cms");
        info.vms = data.optString("vms");
        info.android_update_versio = data.optString("android_update_versio");
        info.android_update_message = data.optString("android_update_message");
        info.android_update_url = data.optString("android_update_url");
        info.android_update_force = data.optInt("android_update_force", 0);
        // handleNavigate also stores the list on info itself; the application serves as its
        // context.
        info.navigates = info.handleNavigate(data.optJSONArray("navigate"), application, fromCache);
        // area: detail
        info.newsDetailConfig = NewsDetailStyleConfig.parse(data.optJSONObject("news_detail"));
        // A missing base gives 0, the frame's title.
        info.base = data.optInt("base", 0);
        info.content_show = data.optString("content_show");
        info.touristSupport = data.optInt("tourist_support", 0);
        info.article_summary = data.optString("article_summary");
        // 0 when missing, so comments show no area by default.
        info.is_area = data.optInt("is_area", 0);
        // Defaults to 1, so only an explicit 0 stops likes from being taken back.
        info.cancelSupport = data.optInt("cancel_support", 1);
        JSONObject otherFunction = data.optJSONObject("other_function");
        if (otherFunction != null) {
            // Both read 0 when their key is missing, which keeps both switches off.
            info.otherFunction.support = otherFunction.optInt("support");
            info.otherFunction.navigate_edit = otherFunction.optInt("navigate_edit");
        }
        // A missing bar object still yields a style, with colour 0.
        info.photoNewsBar = ServerAppConfigInfo.NavigateBarStyle.parse(data.optJSONObject("photo_news_bar"));
        info.area_type = data.optString("area_type");
        info.imgtxtNewsBar = ServerAppConfigInfo.NavigateBarStyle.parse(data.optJSONObject("imgtxt_news_bar"));
        // area: politics (colours of the question screens)
        info.customDetailNavigateBgColor = data.optString("custom_detail_navigate_bg_color");
        info.content_show_top_color = data.optString("content_show_top_color");
        // optJSONObject gives null when the key is missing or is not an object.
        info.politics_list_status_style = data.optJSONObject("politics_list_status_style");
        // area: media
        info.audio_style = data.optInt("audio_style", 0);
        info.audioBgImage = data.optString("audio_bg_image");
        // These statics are written at once, before info is published, and they outlive later
        // configs. An apply whose data lacks a key overwrites the old value with optString's
        // default.
        ServerAppConfigInfo.OtherConfig.vms_cdn_key = data.optString("vms_cdn_key");
        ServerAppConfigInfo.OtherConfig.vms_cdn_iv = data.optString("vms_cdn_iv");
        ServerAppConfigInfo.OtherConfig.morefun_secret = data.optString("morefun_secret");
        // area: news (second-level tab colours, sizes and channel editing)
        info.color = data.optString("color", String.format("#%06X", info.mainColor & 0xFFFFFF));
        info.navigate_show_selected_type = data.optString("navigate_show_selected_type");
        info.navigate_show_selected_color = data.optString("navigate_show_selected_color");
        info.navigate_show_unselected_type = data.optString("navigate_show_unselected_type");
        info.navigate_show_unselected_color = data.optString("navigate_show_unselected_color");
        // The size and underline switches read 0 when missing, so neither applies unless the
        // server sets it.
        info.navigate_show_size = data.optInt("navigate_show_size");
        info.navigate_show_spacing = data.optInt("navigate_show_spacing");
        info.navigate_show_underline = data.optInt("navigate_show_underline");
        info.navigate_show_underline_color = data.optString("navigate_show_underline_color");
        // Derived from the text just read; missing or unparsable text gives the main colour.
        info.underLineColor = parseColor(info.navigate_show_underline_color, info.mainColor);
        info.linkNewsBar = ServerAppConfigInfo.NavigateBarStyle.parse(data.optJSONObject("link_news_bar"));
        // area: comp (list rows: pictures on the left, topic rows, label colour)
        info.content_list = data.optString("content_list");
        info.content_list_special = data.optString("content_list_special");
        // Same default as color, taken from the same main colour.
        info.tag_color = data.optString("tag_color", String.format("#%06X", info.mainColor & 0xFFFFFF));
        // area: author (the article's author bar: 1 shows the read count, the publish date)
        info.content_show_hit_count = data.optInt("content_show_hit_count");
        info.content_show_publish_date = data.optInt("content_show_publish_date");
        // The only point where the new instance becomes visible; every instance field above was
        // written to the local info.
        serverAppConfigInfo = info;
    }

    /** area: news. The colour behind a picture while it loads. */
    public static int getDefaultImagLoadBackground() {
        // Resolved through AppDoSomething's app on every call rather than cached.
        return ContextCompat.getColor(AppDoSomething.doSomething.getApp(), R.color.default_image_load_bg);
    }

    /**
     * The picture shown while an image loads or when it fails.
     */
    public static Drawable getDefaultImageLoadDrawable() {
        // Looked up on each call rather than cached; PictureViewX also uses it as Glide's error
        // picture.
        return ContextCompat.getDrawable(AppDoSomething.doSomething.getApp(), R.drawable.default_image_load);
    }

    private static int parseColor(String color, int fallback) {
        // Any exception from Color.parseColor, such as for text that names no colour, returns
        // fallback instead of failing the whole config.
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static ArrayList<String> strings(JSONArray array) {
        // A null array gives an empty list, so parsed icon lists are never null.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * Public fields named after the reply's keys, with getters that return them unchanged;
     * initServerConfig fills one instance and publishes it.
     */
    public static class ServerAppConfigInfo {

        public int mainColor;
        /**
         * The same default, 2, that initServerConfig uses when the key is missing.
         */
        public int first_navigate_style = 2;
        public String frame;
        public int is_member;
        public Member member = new Member();
        public String footer;
        public String cms;
        public String spider_cms;
        public String vms;
        public String android_update_versio;
        public String android_update_message;
        public String android_update_url;
        /** UpdateConfigs.IS_NEED_FORCE_UPDATE: the newer version must be installed to go on. */
        public int android_update_force;
        /**
         * Empty until handleNavigate runs, so a default instance has no tabs but no null list.
         */
        public List<Navigate> navigates = new ArrayList<>();
        // area: detail
        /** The detail screens' top and bottom bars. */
        public NewsDetailStyleConfig newsDetailConfig = NewsDetailStyleConfig.parse(null);
        /** The detail title: 0 the frame's, 1 the catalog name, 2 the article title, 3 none. */
        public int base;
        /** "1": full-screen content hides the title bar; "2": no comments in the share grid. */
        public String content_show;
        /** 1: guests may like. */
        public int touristSupport;
        /** The summary shared when an article has none. */
        public String article_summary;
        public NavigateBarStyle imgtxtNewsBar;
        /** 0: a like cannot be taken back. */
        public int cancelSupport = 1;
        public OtherFunction otherFunction = new OtherFunction();
        /**
         * Null in the default instance until a config is applied, so getPhotoNewsBar and the other
         * bar getters can return null.
         */
        public NavigateBarStyle photoNewsBar;

        public OtherFunction getOtherFunction() {
            return otherFunction;
        }

        public NavigateBarStyle getPhotoNewsBar() {
            return photoNewsBar;
        }

        /**
         * Switches of further functions: support > 0 lets the photo screens' like button like;
         * navigate_edit > 0 lets users edit the second-level channels.
         */
        public static class OtherFunction {
            /**
             * 0 when the key or the whole object is missing.
             */
            public int support;
            public int navigate_edit;

            public int getSupport() {
                return support;
            }
        }

        /** 1: comments show the writer's area, as area_type lists its levels ("1,2": province, city). */
        public int is_area;
        public String area_type;

        public int getIs_area() {
            return is_area;
        }

        public String getArea_type() {
            return area_type;
        }

        public NewsDetailStyleConfig getNewsDetailConfig() {
            return newsDetailConfig;
        }

        public int getBase() {
            return base;
        }

        public int getCancelSupport() {
            return cancelSupport;
        }

        public String getContent_show() {
            return content_show;
        }

        public int getTouristSupport() {
            return touristSupport;
        }

        public String getArticle_summary() {
            return article_summary;
        }

        public NavigateBarStyle getImgtxtNewsBar() {
            return imgtxtNewsBar;
        }

        /** The title bar of a kind of detail screen: its colour ("color"; 0 keeps the main colour). */
        public static class NavigateBarStyle {
            /**
             * An ARGB int; it is 0 both when the object is absent and when its colour text cannot
             * be parsed.
             */
            public int color;

            static NavigateBarStyle parse(JSONObject json) {
                NavigateBarStyle style = new NavigateBarStyle();
                // Example: {"color": "#FF0000"} gives 0xFFFF0000, while text that names no colour
                // gives 0.
                style.color = json == null ? 0 : parseColor(json.optString("color"), 0);
                return style;
            }
        }
        // area: politics
        /** "#RRGGBB" for the buttons of detail screens, or empty for the main colour. */
        public String customDetailNavigateBgColor;
        /** "#RRGGBB" for the text on them, or empty. */
        public String content_show_top_color = "";
        /** operationStatus -> "#RRGGBB" of the status label in question lists, or null. */
        public JSONObject politics_list_status_style;

        // area: news
        /** The theme colour as the server wrote it ("#RRGGBB"). */
        public String color;
        /** "2": selected tab in the theme colour, "3": in navigate_show_selected_color. */
        public String navigate_show_selected_type;
        public String navigate_show_selected_color;
        /** "2": unselected tab in navigate_show_unselected_color. */
        public String navigate_show_unselected_type;
        public String navigate_show_unselected_color;
        /** 1: the selected tab's text is larger. */
        public int navigate_show_size;
        public int navigate_show_spacing;
        /** 1: the tab underline in navigate_show_underline_color. */
        public int navigate_show_underline;
        public String navigate_show_underline_color;
        /**
         * Derived during initServerConfig from navigate_show_underline_color, falling back to the
         * main colour; 0 in a default instance.
         */
        public int underLineColor;

        public String getColor() {
            return color;
        }

        public NavigateBarStyle linkNewsBar;

        /** The title bar style of pages opened from a link ("link_news_bar"). */
        public NavigateBarStyle getLinkNewsBar() {
            return linkNewsBar;
        }


        /**
         * The bottom tabs, in the server's order, with their second-level children ("children");
         * they become this object's navigates.
         */
        public List<Navigate> handleNavigate(JSONArray array, Context context, boolean fromCache) {
            // A null array gives an empty list, and entries that are not objects are skipped, so
            // positions can shift: [obj, null, obj] gives two tabs, at 0 and 1.
            List<Navigate> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                Navigate navigate = new Navigate();
                navigate.id = item.optString("id");
                navigate.name = item.optString("name");
                navigate.catid = item.optString("catid");
                navigate.sname = item.optString("sname", "");
                navigate.category = item.optString("category");
                navigate.style = item.optInt("style");
                // Only the value 1 marks a big icon; a missing key counts as 0.
                navigate.isBigIco = item.optInt("is_big_icon", 0) == 1;
                navigate.icon = strings(item.optJSONArray("icon"));
                List<Navigate.CategoryChildren> children = new ArrayList<>();
                JSONArray childArray = item.optJSONArray("children");
                for (int j = 0; childArray != null && j < childArray.length(); j++) {
                    JSONObject childJson = childArray.optJSONObject(j);
                    if (childJson != null) {
                        Navigate.CategoryChildren child = new Navigate.CategoryChildren();
                        child.id = childJson.optString("id");
                        child.name = childJson.optString("name");
                        child.category = childJson.optString("category");
                        child.style = childJson.optInt("style");
                        child.icon = strings(childJson.optJSONArray("icon"));
                        // Each child points back to its parent tab, so a chosen child can reach
                        // it.
                        child.navigate = navigate;
                        children.add(child);
                    }
                }
                navigate.categoryChildren = children;
                // Runs after the children are set, with the tab and its raw JSON.
                Nav2ParserKt.parse(navigate, item);
                list.add(navigate);
            }
            // Besides returning the list, this replaces the object's navigates; initServerConfig
            // then assigns the returned list to the same field.
            navigates = list;
            return list;
        }

        /**
         * Returns the live list, not a copy.
         */
        public List<Navigate> getNavigates() {
            return navigates;
        }

        public int getMainColor() {
            return mainColor;
        }

        public String getFrame() {
            return frame;
        }

        public int getIs_member() {
            return is_member;
        }

        public Member getMember() {
            return member;
        }

        public String getFooter() {
            return footer;
        }

        public String getAndroid_update_versio() {
            return android_update_versio;
        }

        public String getAndroid_update_message() {
            return android_update_message;
        }

        public String getAndroid_update_url() {
            return android_update_url;
        }

        // area: comp. "1": list rows show their picture on the left; topic rows "4": horizontal
        // scroller, "5": horizontal pages; the colour of the rows' type labels.
        public String content_list;
        public String content_list_special;
        public String tag_color;
        public int content_show_hit_count;
        public int content_show_publish_date;

        public String getContent_list() {
            return content_list;
        }

        public String getContent_list_special() {
            return content_list_special;
        }

        public String getTag_color() {
            return tag_color;
        }

        public String getNavigate_show_selected_color() {
            return navigate_show_selected_color;
        }

        // area: media
        /** 0: the audio page full screen, 1: half screen. */
        public int audio_style;
        public String audioBgImage;

        public int getAudio_style() {
            return audio_style;
        }

        public String getAudioBgImage() {
            return audioBgImage;
        }

        /** The tenant's CDN key and iv, for signed audio and video streams. */
        public static class OtherConfig {
            /**
             * Static, and so shared by all configs; initServerConfig writes them on every apply.
             */
            public static String vms_cdn_key = "";
            public static String vms_cdn_iv = "";
            /** area: news. The key web pages' parameters are signed with (mfsign). */
            public static String morefun_secret = "";
            /** area: comp. The app's first start of the day (components shown once a day show then). */
            public static boolean isTodayFirst;
        }

        public static class Member {
            /**
             * name stays null when the reply has no member object, while icon is never null after
             * parsing.
             */
            public String name;
            public List<String> icon = new ArrayList<>();

            public String getName() {
                return name;
            }

            public List<String> getIcon() {
                return icon;
            }
        }
    }
}
