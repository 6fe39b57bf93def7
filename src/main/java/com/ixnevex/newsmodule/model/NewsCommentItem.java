/*
 * Builds a comment from a JSON row with parse, keeps the article id in the inherited id and the
 * comment's own id in commentid, and travels between screens as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same field order, each after the ArticleItem part.
 */
package com.ixnevex.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnevex.model.news.ArticleItem;

import org.json.JSONObject;

/**
 * A comment on an article as the comment list gives it: id "commentid", its text, writer, likes
 * ("supports", "issupport" of the reader) and its first replies ("replays", a JSON array; "reply"
 * their count). It stands where the comment box expects an item to answer to.
 */
public class NewsCommentItem extends ArticleItem {

    /**
     * The comment's own id; the article it belongs to is the id inherited from ArticleItem.
     */
    private long commentid;
    private String nickname;
    private String avatar;
    private String created_format;
    /**
     * The reply array kept as its JSON text, or null when "replays" is absent.
     */
    private String replays;
    private int reply;
    private int supports;
    private int issupport;
    private String addUserLeaveFlag;
    private String area_grade;
    private boolean fisrtRelative;
    private boolean newest;

    public NewsCommentItem() {
    }

    public static NewsCommentItem parse(JSONObject json) {
        NewsCommentItem item = new NewsCommentItem();
        item.commentid = json.optLong("commentid");
        item.setId(json.optLong("articleid"));
        // The text goes through setContent of ArticleItem, not into a field of this class.
        item.setContent(json.optString("content"));
        item.nickname = json.optString("nickname");
        item.avatar = json.optString("avatar");
        item.created_format = json.optString("created_format");
        item.replays = json.has("replays") ? json.optJSONArray("replays").toString() : null;
        // The count is read on its own, and nothing ties it to the number of entries in replays.
        item.reply = json.optInt("reply");
        item.supports = json.optInt("supports");
        // optInt gives 0 for a missing key, so supports and issupport start at 0 then.
        item.issupport = json.optInt("issupport");
        item.addUserLeaveFlag = json.optString("addUserLeaveFlag");
        item.area_grade = json.optString("area_grade");
        return item;
    }

    public long getCommentid() {
        return commentid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreated_format() {
        return created_format;
    }

    public String getReplays() {
        return replays;
    }

    public int getReply() {
        return reply;
    }

    public int getSupports() {
        return supports;
    }

    /**
     * supports and issupport have setters, so a like can change them on this item in place.
     */
    public void setSupports(int supports) {
        this.supports = supports;
    }

    public int getIssupport() {
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public String getAddUserLeaveFlag() {
        return addUserLeaveFlag;
    }

    public String getArea_grade() {
        return area_grade;
    }

    /** The first comment of a group ("newest" or "recent"), which shows the group's title. */
    public boolean isFisrtRelative() {
        return fisrtRelative;
    }

    public boolean isNewest() {
        return newest;
    }

    /**
     * Writes the ArticleItem part first, then these ten fields. The Parcel constructor reads them
     * back in exactly this order, so a new field must be added at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(commentid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(created_format);
        dest.writeString(replays);
        dest.writeInt(reply);
        dest.writeInt(supports);
        dest.writeInt(issupport);
        dest.writeString(addUserLeaveFlag);
        dest.writeString(area_grade);
    }

    protected NewsCommentItem(Parcel in) {
        super(in);
        commentid = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        created_format = in.readString();
        replays = in.readString();
        reply = in.readInt();
        supports = in.readInt();
        issupport = in.readInt();
        addUserLeaveFlag = in.readString();
        area_grade = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild items, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<NewsCommentItem> CREATOR = new Parcelable.Creator<NewsCommentItem>() {
        @Override
        public NewsCommentItem createFromParcel(Parcel in) {
            return new NewsCommentItem(in);
        }

        @Override
        public NewsCommentItem[] newArray(int size) {
            return new NewsCommentItem[size];
        }
    };
}
