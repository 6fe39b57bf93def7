/*
 * Each method builds a fresh string map holding "action" and "operate", adds the action's own
 * fields, and hands the map with the page name to DataCollectRequest.onButtonClick. Every call
 * makes its own map, so nothing is shared between events.
 */
package com.renvimex.datacollect.collect;

import java.util.HashMap;
import java.util.Map;

/**
 * Click events of the app's common actions (comment, share, like, follow), each sent as a button
 * click of the page with the action's name under "action" and its fields. operate: 1 to add, -1 to
 * take back.
 */
public class DataCollectRequestButtonClickExpansion {

    /**
     * All arguments go in as given; a HashMap keeps null values, so a null argument becomes a null
     * entry.
     */
    public static void operateComment(String pageName, int operate, String sectionId, String articleId, String content,
                                      String nickname, String beReplayUserName, String userId, String beReplayUserId) {
        Map<String, String> data = action("comment", operate);
        data.put("sectionId", sectionId);
        data.put("articleId", articleId);
        data.put("content", content);
        data.put("nickname", nickname);
        data.put("userId", userId);
        data.put("beReplayUserName", beReplayUserName);
        data.put("beReplayUserId", beReplayUserId);
        DataCollectRequest.onButtonClick(pageName, data);
    }

    /**
     * operate is always 1 here.
     */
    public static void forward(String pageName, String url, String destType) {
        Map<String, String> data = action("forward", 1);
        data.put("url", url);
        data.put("destType", destType);
        DataCollectRequest.onButtonClick(pageName, data);
    }

    /**
     * Example: operateLike(page, -1, c, a, n, u) sends action "like", operate "-1" and the four
     * fields.
     */
    public static void operateLike(String pageName, int operate, String catalogId, String articleId, String userName, String userId) {
        Map<String, String> data = action("like", operate);
        data.put("catalogId", catalogId);
        data.put("articleId", articleId);
        data.put("userName", userName);
        data.put("userId", userId);
        DataCollectRequest.onButtonClick(pageName, data);
    }

    /**
     * Sent under action "attention"; the operate argument comes third here, unlike in the other
     * methods.
     */
    public static void operateMeidaAttention(String pageName, String mediaId, String mediaName, int operate, String userId, String userName) {
        Map<String, String> data = action("attention", operate);
        data.put("mediaId", mediaId);
        data.put("mediaName", mediaName);
        data.put("userId", userId);
        data.put("userName", userName);
        DataCollectRequest.onButtonClick(pageName, data);
    }

    /**
     * operate is turned into its decimal text, so -1 becomes "-1". The fields added afterwards use
     * other keys, so these two entries are never overwritten.
     */
    private static Map<String, String> action(String action, int operate) {
        Map<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("operate", String.valueOf(operate));
        return data;
    }
}
