/*
 * Turns one list item's JSON into typed fields with parse and keeps the JSON object itself, so the
 * rarer getters read their keys from it on demand and fall back when it is null. A few setters
 * (setImage, setFromComponent) write back into that object. For Parcelable, writeToParcel and the
 * Parcel constructor carry the typed fields in one fixed order and then the JSON as text.
 * getCustomColumns builds its value once and reuses it. price and vip_price are held only in
 * memory.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One content item of a list (news, video, topic, link...): type says how a row shows it and what a
 * tap opens (NewsItemClickUtils). The item's JSON stays in orginDataObject for the fields only some
 * screens read; a component row keeps its component's JSON in subgroup.
 */
public class ArticleItem implements Parcelable, com.ixnevex.appfactory.cache.UserRecommend.KeyWord, com.ixnevex.model.interfaces.ICommentObj {

    /**
     * 0 when the JSON has none; this id is what ICommentObj hands to the comment box.
     */
    private long id;
    private int type;
    private String title;
    private String url;
    private String logo;
    private String summary;
    private String content;
    private String catalogId;
    /**
     * parse never fills parentId or linkNews; they come only from their setters or from a parcel.
     */
    private String parentId;
    private String publishdate;
    private String source;
    private long commentCount;
    private int supportCount;
    private int isSupport;
    private String isComment;
    private String goodsID;
    private String subgroup;
    private String shareUrl;
    private boolean linkNews;
    /**
     * parse stores the very object it was given, so setImage and setFromComponent also change the
     * caller's JSON. While it is null, the JSON-backed getters return "", 0 or null as each one
     * states.
     */
    public JSONObject orginDataObject;
    /** The item's JSON text, as the list reply gave it. */
    public String orginData;
    /** What a row adaptor worked out once from the item (e.g. its parsed component). */
    public Object extendField;

    public ArticleItem() {
    }

    /** Reads an item of a list reply; unknown keys stay in orginDataObject. */
    public static ArticleItem parse(String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        return parse(new JSONObject(json));
    }

    /**
     * Never throws: a missing key becomes 0 or "", except type, which defaults to 1, and
     * isComment, which defaults to "1". For example, {"id":7} gives id 7, type 1 and canComment()
     * true.
     */
    public static ArticleItem parse(JSONObject json) {
        ArticleItem item = new ArticleItem();
        item.id = json.optLong("id");
        item.type = json.optInt("type", 1);
        item.title = json.optString("title");
        item.url = json.optString("url");
        item.logo = json.optString("logo");
        item.summary = json.optString("summary");
        item.content = json.optString("content");
        item.catalogId = json.optString("catalogId");
        item.publishdate = json.optString("publishdate");
        item.source = json.optString("source");
        item.commentCount = json.optLong("commentCount");
        item.supportCount = json.optInt("supportCount");
        item.isSupport = json.optInt("isSupport");
        item.isComment = json.optString("isComment", "1");
        item.goodsID = json.optString("goodsID");
        item.shareUrl = json.optString("shareUrl");
        // subgroup is kept as JSON text only when it is an object; any other value, or no value,
        // leaves it null.
        JSONObject subgroup = json.optJSONObject("subgroup");
        item.subgroup = subgroup != null ? subgroup.toString() : null;
        item.orginDataObject = json;
        return item;
    }

    // area: author. The article's author (media number), read count and date, from the item's JSON.
    public Spider getSpider() {
        JSONObject spider = orginDataObject == null ? null : orginDataObject.optJSONObject("spider");
        return spider == null ? null : new Spider(spider);
    }

    /**
     * Returns null only when there is no JSON at all; a missing hitCount gives 0.
     */
    public Long getHitCount() {
        return orginDataObject == null ? null : orginDataObject.optLong("hitCount");
    }

    public String getPublishdate_format() {
        return orginDataObject == null ? null : orginDataObject.optString("publishdate_format");
    }

    /** The author of an article: its id, name and picture. */
    public static class Spider {
        public final String userId;
        public final String userNickName;
        public final String userImage;

        /**
         * A missing key gives "" rather than null.
         */
        Spider(JSONObject json) {
            userId = json.optString("userId");
            userNickName = json.optString("userNickName");
            userImage = json.optString("userImage");
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same position in both methods.
     */
    protected ArticleItem(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        title = in.readString();
        url = in.readString();
        logo = in.readString();
        summary = in.readString();
        content = in.readString();
        catalogId = in.readString();
        parentId = in.readString();
        publishdate = in.readString();
        source = in.readString();
        commentCount = in.readLong();
        supportCount = in.readInt();
        isSupport = in.readInt();
        isComment = in.readString();
        goodsID = in.readString();
        subgroup = in.readString();
        shareUrl = in.readString();
        linkNews = in.readInt() == 1;
        String json = in.readString();
        try {
            // Unreadable JSON text gives a null object instead of a failure, so the JSON-backed
            // getters then return their fallbacks.
            orginDataObject = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            orginDataObject = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(logo);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(catalogId);
        dest.writeString(parentId);
        dest.writeString(publishdate);
        dest.writeString(source);
        dest.writeLong(commentCount);
        dest.writeInt(supportCount);
        dest.writeInt(isSupport);
        dest.writeString(isComment);
        dest.writeString(goodsID);
        dest.writeString(subgroup);
        dest.writeString(shareUrl);
        dest.writeInt(linkNews ? 1 : 0);
        dest.writeString(orginDataObject == null ? null : orginDataObject.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel in) {
            return new ArticleItem(in);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getSource() {
        return source;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /** Comments are open unless the item says "0". */
    public boolean canComment() {
        // Only the exact text "0" closes comments; null, "1" and "0 " all count as open.
        return !"0".equals(isComment);
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getSubgroup() {
        return subgroup;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isLinkNews() {
        return linkNews;
    }

    public void setLinkNews(boolean linkNews) {
        this.linkNews = linkNews;
    }

    /** Id of the source the item was taken from (item JSON "referSourceID"), or null. */
    public String getReferSourceID() {
        // Falls back to null, unlike extra(), which gives "".
        return orginDataObject == null ? null : orginDataObject.optString("referSourceID", null);
    }

    /** Name of the source the item was taken from (item JSON "referName"), or null. */
    public String getReferName() {
        return orginDataObject == null ? null : orginDataObject.optString("referName", null);
    }

    // area: media
    /** The video id of a live channel or video item. */
    public String getVid() {
        // Gives "" both when there is no JSON and when vid is missing.
        return orginDataObject == null ? "" : orginDataObject.optString("vid");
    }

    /** The topic (catalog) an item belongs to as a number; 0 when it has none. */
    public long getCid() {
        return orginDataObject == null ? 0 : orginDataObject.optLong("cid");
    }

    /** The media settings of an audio or video item ("movie"): its player artwork. */
    public Movie getMovie() {
        JSONObject movie = orginDataObject == null ? null : orginDataObject.optJSONObject("movie");
        // A new Movie on every call; audioplayerImagePath is "" when the key is missing.
        return movie == null ? null : new Movie(movie.optString("audioplayerImagePath"));
    }

    public static class Movie {
        private final String audioplayerImagePath;

        Movie(String audioplayerImagePath) {
            this.audioplayerImagePath = audioplayerImagePath;
        }

        public String getAudioplayerImagePath() {
            return audioplayerImagePath;
        }
    }

    /** The video JSON text of a video item or channel (poster, cdnConfigEncrypt, address list). */
    public String getVideo() {
        // A nested object comes back as its JSON text and a string value as itself; a missing
        // value or JSON null gives null.
        return orginDataObject == null ? null : jsonText(orginDataObject.opt("video"));
    }

    /** The audio JSON text of an audio item or channel ("ANDROID" streams, cdnConfigEncrypt). */
    public String getAudio() {
        return orginDataObject == null ? null : jsonText(orginDataObject.opt("audio"));
    }

    private static String jsonText(Object value) {
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    public Object getExtendField() {
        return extendField;
    }

    public void setExtendField(Object extendField) {
        this.extendField = extendField;
    }

    // area: detail (fields of the item's JSON that only the detail screens read)
    private String extra(String key) {
        // "" both when there is no JSON and when the key is absent, so callers cannot tell the two
        // apart.
        return orginDataObject == null ? "" : orginDataObject.optString(key);
    }

    /** The pictures of a gallery item: the JSON array text of {"src", "info"}. */
    public String getImage() {
        // An array comes back as its JSON text; a value stored by setImage comes back as that same
        // string.
        Object image = orginDataObject == null ? null : orginDataObject.opt("image");
        return image == null ? "" : image.toString();
    }

    /** Sets the pictures (as getImage gives them), e.g. for a gallery built on the device. */
    public void setImage(String image) {
        try {
            // Creates the JSON object when there is none, so later reads and the parcel both see
            // the value.
            if (orginDataObject == null) {
                orginDataObject = new org.json.JSONObject();
            }
            orginDataObject.put("image", image);
        } catch (org.json.JSONException e) {
            // a String value is always taken
        }
    }

    /** The item's keywords ("keyword": a comma separated text), for the reader's interests. */
    @Override
    public java.util.List<String> getKeyword() {
        java.util.List<String> words = new java.util.ArrayList<>();
        // An empty keyword gives an empty list, because the single empty piece is skipped. For
        // example, " a, ,b" gives ["a", "b"].
        for (String word : extra("keyword").split(",")) {
            if (!word.trim().isEmpty()) {
                words.add(word.trim());
            }
        }
        return words;
    }

    public String getPay_tips() {
        return extra("pay_tips");
    }

    /** 1: the item came from a component. */
    public int getFromComponent() {
        // 0 when there is no JSON or the key is missing.
        return orginDataObject == null ? 0 : orginDataObject.optInt("fromComponent");
    }

    public void setFromComponent(int fromComponent) {
        try {
            if (orginDataObject == null) {
                orginDataObject = new org.json.JSONObject();
            }
            orginDataObject.put("fromComponent", fromComponent);
        } catch (org.json.JSONException e) {
            // an int value is always taken
        }
    }

    /** An item of another app (type 6): its package ("android_scheme") and where to get it ("android_download"). */
    public String getAndroid_scheme() {
        return extra("android_scheme");
    }

    public String getAndroid_download() {
        return extra("android_download");
    }

    /** A WeChat mini program item (type 107): the program's original id. */
    public String getSmall_procedures_id() {
        return extra("small_procedures_id");
    }

    public String getShare_title() {
        return extra("share_title");
    }

    public String getShare_abstract() {
        return extra("share_abstract");
    }

    public String getWechatUrl() {
        return extra("wechatUrl");
    }

    public String getRedirectUrl() {
        return extra("redirectUrl");
    }

    private CustomColumns customColumns;

    /** The item's "customColumns" (as set, else as read), or null. */
    public CustomColumns getCustomColumns() {
        JSONObject columns = orginDataObject == null ? null : orginDataObject.optJSONObject("customColumns");
        // Once built or set, the value is reused and later changes to the JSON are ignored.
        // Setting null makes the next call rebuild it from the JSON.
        if (customColumns == null && columns != null) {
            customColumns = new CustomColumns();
            customColumns.setShare_logo(columns.optString("share_logo"));
            // listTag is null when absent, while share_logo becomes "".
            customColumns.setListTag(columns.optString("listTag", null));
        }
        return customColumns;
    }

    public void setCustomColumns(CustomColumns customColumns) {
        this.customColumns = customColumns;
    }

    // area: user. The chosen goods' prices, set while the item is being paid for.
    private String price;
    private String vip_price;

    /** The goods group on sale for the item (its tips): "cps_id" of the item's JSON. */
    public String getCps_id() {
        // "" when there is no JSON or cps_id is missing.
        return orginDataObject == null ? "" : orginDataObject.optString("cps_id");
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    // area: comp. The custom CMS style of the item's row, and the style and height parameters the
    // app gives a row (a component's entries go without them).
    /** Which parts of the item's row show (its list's or its component's show_switch); null: all. */
    public ShowSwitch mShowSwitch;
    private CMSFieldStyle cmsCustomStyle;
    private JSONObject appCustomParams;

    public CMSFieldStyle getCmsCustomStyle() {
        return cmsCustomStyle;
    }

    public void setCmsCustomStyle(CMSFieldStyle cmsCustomStyle) {
        this.cmsCustomStyle = cmsCustomStyle;
    }

    public void setAppCustomParams(JSONObject appCustomParams) {
        this.appCustomParams = appCustomParams;
    }

    /** The items of a topic ("special" of the item's JSON), or null when it has none. */
    public java.util.List<ArticleItem> getSpecial() {
        // Each object entry is parsed as its own ArticleItem and other entries are skipped. An
        // empty array gives an empty list, not null. The items are rebuilt on every call, so
        // changes made to them are not kept.
        org.json.JSONArray special = orginDataObject == null ? null : orginDataObject.optJSONArray("special");
        if (special == null) {
            return null;
        }
        java.util.List<ArticleItem> items = new java.util.ArrayList<>();
        for (int i = 0; i < special.length(); i++) {
            if (special.optJSONObject(i) != null) {
                items.add(parse(special.optJSONObject(i)));
            }
        }
        return items;
    }
}
