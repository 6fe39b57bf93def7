/*
 * A fastjson-bound tip-off row: its private fields have matching getters and setters, so each JSON
 * key maps to the property of the same name, such as addTime_format or is_display. Two public
 * fields hold display state that no JSON fills. showAll marks the expanded text, and
 * baoNiaoMediaList holds the media grid that BaoNiaoMedia.parseBaoLiaoMediaList builds.
 */
package com.ixnevex.model.baoliao.list.list;

import java.util.ArrayList;
import java.util.List;

/**
 * A tip-off of the feed (the row's JSON read with fastjson). video holds one JSON text per video
 * ({"poster", "address": [{"title", "url"}]}), image the picture addresses.
 */
public class BaoNiaoListItem {
    private long id;
    /** A number as text: 2 is published with comments open. */
    private String status;
    private String shareHtml;
    private int is_display;
    private String uid;
    /**
     * video and image start empty, so a reply without these keys gives empty lists; a setter can
     * still store null, which parseBaoLiaoMediaList tolerates.
     */
    private List<String> video = new ArrayList<>();
    private List<String> image = new ArrayList<>();
    private String avatar;
    private String nickName;
    private String addTime_format;
    private String content;
    private String title;
    private String catalogName;
    /**
     * These counts stay 0 when their key is missing from the JSON.
     */
    private int favorCount;
    private int hitCount;
    private int commentCount;
    private int catalogId;

    /** Whether the row shows its whole text. */
    public boolean showAll;
    /** The row's pictures and videos, made from image and video when first shown. */
    public List<BaoNiaoMedia> baoNiaoMediaList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // status is text, so a check for the published state compares with the string "2", not the
        // number.
        this.status = status;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public void setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        // Replaces the list without copying it and leaves baoNiaoMediaList alone, so a media list
        // that was already built keeps its old tiles.
        this.video = video;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        // Same for image: a baoNiaoMediaList that was already built is left as it was.
        this.image = image;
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

    public String getAddTime_format() {
        return addTime_format;
    }

    public void setAddTime_format(String addTime_format) {
        this.addTime_format = addTime_format;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }
}
