/*
 * Three static loggers for like, share and read events, each writing one debug line under the
 * AnalysisUtils tag; context is not read.
 */
package com.ixnevex.reslib.analysis;

import android.content.Context;
import android.util.Log;

import com.ixnevex.model.news.ArticleItem;

/**
 * Hands like and share events to the app's analytics service, which is not part of this app: they
 * are only logged.
 */
public class AnalysisUtils {

    public static void likeAnalysis(Context context, ArticleItem articleItem) {
        Log.d("AnalysisUtils", "like " + (articleItem == null ? "" : articleItem.getId()));
    }

    public static void shareAnalysis(Context context, String platform, ArticleItem articleItem) {
        // Only likeAnalysis tolerates a null item; here articleItem must not be null.
        Log.d("AnalysisUtils", "share " + articleItem.getId() + " to " + platform);
    }

    public static void readsAnalysis(Context context, ArticleItem articleItem, long increment) {
        Log.d("AnalysisUtils", "read " + articleItem.getId() + " +" + increment);
    }
}
