/*
 * Immutable value holding the four strings a comment share needs. It is built by one of two
 * factories: from a NewsCommentItem or from a reply's JSON.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import com.ixnevex.newsmodule.model.NewsCommentItem;

import org.json.JSONObject;

/**
 * What a shared comment or reply says: who wrote what, under which article, and its link.
 */
public class ShareCommentItem {

    public final String nickname;
    public final String content;
    public final String newsTitle;
    public final String shareUrl;

    private ShareCommentItem(String nickname, String content, String newsTitle, String shareUrl) {
        this.nickname = nickname;
        this.content = content;
        this.newsTitle = newsTitle;
        this.shareUrl = shareUrl;
    }

    public static ShareCommentItem create(NewsCommentItem item, String newsTitle, String shareUrl) {
        return new ShareCommentItem(item.getNickname(), item.getContent(), newsTitle, shareUrl);
    }

    /**
     * optString gives an empty string for a missing key, so a reply without nickName or content
     * still makes a usable item.
     */
    public static ShareCommentItem create(JSONObject reply, String newsTitle, String shareUrl) {
        return new ShareCommentItem(reply.optString("nickName"), reply.optString("content"), newsTitle, shareUrl);
    }
}
