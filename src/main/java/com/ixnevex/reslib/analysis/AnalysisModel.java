/*
 * Maps a numeric content type to the label the statistics use; unknown values, zero and negatives
 * included, get the article label.
 */
package com.ixnevex.reslib.analysis;

/**
 * Names of the kinds of content for the statistics.
 */
public class AnalysisModel {

    /** The kind of an item type: 2 photos, 5 video, 8 audio, the rest articles. */
    public static String getNewsFromSystem(int type) {
        switch (type) {
            case 2:
                return "photo";
            case 5:
                return "video";
            case 8:
                return "audio";
            default:
                return "article";
        }
    }
}
