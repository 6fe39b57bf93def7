/*
 * Holds a tip-off's fields as plain getters and setters and carries them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must mirror each other: a
 * Parcel carries no field names, so each field is written and read in the same order and with the
 * same type. The platform rebuilds an instance through CREATOR, which hands the work to that
 * constructor. The video list starts empty, so a new instance has a non-null list to write.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model.mine;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A tip-off as its detail and video screens show it. video holds one JSON text per video
 * ({"poster", "address": [{"title", "url"}]}).
 */
public class BaoLiaoMeta implements Parcelable {
    private long id;
    private int status;
    private String title;
    private String summary;
    private String content;
    private String logo;
    private String avatar;
    private String nickName;
    private String catalogId;
    private String catalogName;
    private String shareHtml;
    /**
     * Kept as a string, unlike the integer isSupport, and parcelled with writeString.
     */
    private String isComment;
    private int isSupport;
    private int favorCount;
    private int commentCount;
    /**
     * Starts empty; the Parcel constructor fills this same list object in place.
     */
    private List<String> video = new ArrayList<>();

    public BaoLiaoMeta() {
    }

    /**
     * Reads in the exact order writeToParcel writes: id, status, ten strings, three ints, then the
     * video list. Adding, removing or reordering a field on one side only shifts every later read
     * onto the wrong values.
     */
    protected BaoLiaoMeta(Parcel in) {
        id = in.readLong();
        status = in.readInt();
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        logo = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        catalogId = in.readString();
        catalogName = in.readString();
        shareHtml = in.readString();
        isComment = in.readString();
        isSupport = in.readInt();
        favorCount = in.readInt();
        commentCount = in.readInt();
        // readStringList fills the existing list in place, replacing its contents, so video must
        // already be non-null here; the field initialiser ensures that.
        in.readStringList(video);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public void setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<String> getVideo() {
        return video;
    }

    /**
     * Keeps the given list object itself, not a copy, so later changes the caller makes to it show
     * up here.
     */
    public void setVideo(List<String> video) {
        this.video = video;
    }

    /**
     * flags is not consulted; every field is written the same way in every case.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(logo);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(catalogId);
        dest.writeString(catalogName);
        dest.writeString(shareHtml);
        dest.writeString(isComment);
        dest.writeInt(isSupport);
        dest.writeInt(favorCount);
        dest.writeInt(commentCount);
        // Written last, so it is read last. Each string keeps one video's JSON text exactly as
        // given; nothing in this class parses it.
        dest.writeStringList(video);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    /**
     * The Parcelable contract requires this static field under this exact name.
     */
    public static final Creator<BaoLiaoMeta> CREATOR = new Creator<BaoLiaoMeta>() {
        @Override
        public BaoLiaoMeta createFromParcel(Parcel in) {
            return new BaoLiaoMeta(in);
        }

        @Override
        public BaoLiaoMeta[] newArray(int size) {
            // Returns an array of nulls for the platform to fill when it unparcels arrays of
            // tip-offs.
            return new BaoLiaoMeta[size];
        }
    };
}
