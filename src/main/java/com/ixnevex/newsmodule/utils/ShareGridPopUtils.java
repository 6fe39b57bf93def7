/*
 * Builds the share grid data and removes the items the caller does not want. It then shows the
 * grid in a SharePopGridWindow over parent. A tapped position goes to ShareGridClickUtil together
 * with that same data.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

/**
 * The share popup for screens that only share an item (a live room, a channel, a web page): the
 * share grid over the given view, handled by ShareGridClickUtil. The item can't be liked here;
 * collecting and commenting are offered only when asked for.
 */
public class ShareGridPopUtils {

    public static void show(Context context, ArticleItem articleItem, CatalogItem catalogItem,
                            boolean withCollection, boolean withComment, View parent) {
        // Both the grid and the window are built on the activity found from context.
        Activity activity = ViewUtils.searchTintContextHostActivity(context);
        ShareGridDataUtil data = new SBShareUtils();
        data.initBaseShareGridData(activity);
        // Items are removed before the adapter receives the list, so positions in the click
        // handler match what is shown.
        data.removeGridItem(ShareGridDataUtil.Likes);
        if (!withCollection) {
            data.removeGridItem(ShareGridDataUtil.Collection);
        }
        if (!withComment) {
            data.removeGridItem(ShareGridDataUtil.Comment);
        }
        SharePopGridWindow window = new SharePopGridWindow(activity);
        // The click is handled first and the window closes afterwards. data is the same object the
        // adapter shows, so position indexes it directly.
        window.setShareGirdListener((adapterView, view, position, id) -> {
            ShareGridClickUtil.ShareGridClickHandle(data, position, articleItem, catalogItem, activity, null);
            window.dismiss();
        });
        window.setShareGridAdaptorData(data.BaseShareGridData);
        window.show(parent);
    }
}
