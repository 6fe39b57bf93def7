/*
 * Turns a numeric news type code into its localized label from string resources. Codes 2, 3, 5, 8,
 * 9, 10, 11, 14, 16, 19 and 20 each have a label; every other code gives null.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.newsmodule.R;

public class NewsTypeTitle {
    public static String newstypetitle(int newstype, Context mContext) {
        // Stays null for any code with no case, so callers must handle null: for example type 5
        // returns the video label, while type 4 returns null.
        String newsTypeTitle = null;
        // The Context is only used inside a matching case, so an unmatched code returns null
        // without touching mContext. A matching code needs a non-null Context to reach its
        // resources.
        switch (newstype) {
            case 2:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_groupimg);
                break;
            case 3:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_live);
                break;
            case 5:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_video);
                break;
            case 19:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_baoliao);
                break;
            case 8:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_topic);
                break;
            case 20:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_politics);
                break;
            case 9:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_vr);
                break;
            case 10:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_audiolive);
                break;
            case 11:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_audiovod);
                break;
            case 16:
                newsTypeTitle = mContext.getResources().getString(R.string.newstype_label_interact);
                break;
            case 14:
                newsTypeTitle = mContext.getResources().getString(R.string.drama_newsTypeLabel);
                break;
        }
        return newsTypeTitle;
    }
}
