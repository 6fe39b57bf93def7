/*
 * Turns an article into a string map for data collection, holding its source id and name, article
 * id, title, URL and catalog id; a null article gives an empty map.
 */
package com.ixnevex.newsmodule.utils;

import android.text.TextUtils;

import com.ixnevex.model.news.ArticleItem;

import java.util.HashMap;
import java.util.Map;

public class HQYDataCollectUtils {
    /**
     * 构建数据收集所需 Map
     *
     * @param articleItem
     * @return
     */
    public static Map<String, String> buildDataCollectParamsMap(ArticleItem articleItem) {
        Map<String, String> mapParams = new HashMap<>();
        if (articleItem != null) {
            mapParams.put("resourceId", articleItem.getReferSourceID());//源ID
            mapParams.put("resourceTitle", articleItem.getReferName());//源名称
            mapParams.put("articleId", articleItem.getId() + "");//文章ID
            // Title and URL go through checkEmpty, so null becomes an empty string; the source
            // fields are stored as returned, and catalogName is always empty.
            mapParams.put("articleTitle", checkEmpty(articleItem.getTitle()));//文章标题
            mapParams.put("articleUrl", checkEmpty(articleItem.getUrl()));//文章url
            mapParams.put("catalogId", articleItem.getCatalogId() + "");
            mapParams.put("catalogName", "");
        }
        return mapParams;
    }

    private static String checkEmpty(String param) {
        return TextUtils.isEmpty(param) ? "" : param;
    }
}
